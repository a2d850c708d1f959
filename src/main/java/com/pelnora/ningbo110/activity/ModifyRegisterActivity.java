/*
 * Account settings menu. Each button opens the profile, phone, vehicle or identity screen, closes
 * the menu, or starts logout. Logout asks for confirmation with a message chosen by UserManager's
 * login state. It then broadcasts a force-stop action locally, cancels notifications and sends a
 * LogoutRequest. 400 ms later it clears the local login, logs out of the Tencent SDK when the
 * source is 2, and reopens HomeActivity over a cleared stack, followed by the login screen.
 */
package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.NotificationUtils;

import app.user.UserManager;
import app.api2.LogoutRequest;

import com.tencent.tauth.Tencent;

public class ModifyRegisterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Kept so that another confirmation cancels the previous request before starting a new one.
     */
    private LogoutRequest mLogoutData;

    /**
     * Last confirmation dialog. It is held so that a non-zero login state can cancel it before a
     * new one is shown.
     */
    private androidx.appcompat.app.AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_register);
        findViewById(R.id.modify_user_info).setOnClickListener(this);
        findViewById(R.id.modify_phone).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        findViewById(R.id.my_car_list).setOnClickListener(this);
        findViewById(R.id.my_identity).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.modify_user_info){
            startActivity(new Intent().setClass(this, ModifyUserInfoActivity.class));

        }else if(id == R.id.modify_phone){
            startActivity(new Intent().setClass(this, ModifyPhoneStep1Activity.class));

        }else if(id == R.id.btn_back){
            finish();

        }else if(id == R.id.my_car_list){
            startActivity(new Intent().setClass(this, UserVerifyAddCarActivity.class));

        }else if(id == R.id.my_identity){
            // 身份认证
            startActivity(new Intent().setClass(this, UserIdCardActivity.class));

        } else if(id == R.id.logout){

            onLogoutClick();
        }
    }

    /**
     * 退出登陆
     */
    private void onLogoutClick() {
        String tip;
        // Login state 1 uses the walk warning, any other non-zero state uses the car warning, and
        // state 0 uses the plain logout prompt.
        if (UserManager.getLoginState() != 0) {
            if(mAlertDialog != null) mAlertDialog.cancel();
            tip = getString(UserManager.getLoginState() == 1 ? R.string.logout_stop_walk : R.string.logout_stop_car);

        } else {
            tip = getString(R.string.logout_tip);
        }
        mAlertDialog = DialogUtils.showDialogWithCancelButton(this, tip, getString(R.string.ok), (dialog, which) -> {
            // Sent through LocalBroadcastManager, so only receivers registered inside this app
            // process receive it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent().setAction("action.force_stop_move"));
            NotificationUtils.cancelAll();
            if(mLogoutData != null){
                mLogoutData.cancel();
            }
            mLogoutData = new LogoutRequest(ModifyRegisterActivity.this);
            mLogoutData.execute();
            // Local logout and navigation run 400 ms after the request starts, on a Handler tied
            // to the current thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 退出第三方登陆
                    if (UserManager.getSource() == 2) {//qq登陆
                        Tencent mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", PelnoRaApp.getAppContext());
                        mTencent.logout(PelnoRaApp.getAppContext());
                    }
                    UserManager.logout(ModifyRegisterActivity.this);
                    Intent intent = new Intent();
                    intent.setClass(ModifyRegisterActivity.this, HomeActivity.class);
                    // CLEAR_TOP with NEW_TASK brings up HomeActivity and closes the screens above
                    // it in its task. The login screen is then started on top of it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    LoginActivity.start(ModifyRegisterActivity.this);
                }
            }, 400);
        });
    }
}
