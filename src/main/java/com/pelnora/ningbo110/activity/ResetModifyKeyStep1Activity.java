/*
 * First step of resetting the key by SMS. The screen shows the signed-in user's phone number
 * read-only, hiding the editable phone field, with the OK button enabled. OK starts an SmsCodeTask
 * for that number. DataStatusChanged then either opens ResetKeyStep2Activity with the number or
 * shows an error toast. Any OK result from a later step finishes this screen too.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.User;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask;
import app.api2.SmsCodeTask;
import app.user.UserManager;

public class ResetModifyKeyStep1Activity extends BaseActivity implements View.OnClickListener, BaseRequestTask.DataStatusListener {

    private View mLoading;
    private View mOk;
    /**
     * Phone of the current user, set only when UserManager returns a user; otherwise it stays null
     * and is sent as is.
     */
    private String mPhone;

    public static void startModify(Context context) {
        context.startActivity(new Intent().setClass(context, ResetModifyKeyStep1Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_key_phone_step_1);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.modify_key_title);

        TextView tip = (TextView) findViewById(R.id.modify_phone_tip);

        mLoading = findViewById(R.id.loading);
        mOk = findViewById(R.id.title_ok);
        mOk.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // The editable number field is hidden and the read-only find_key_phone_number view is
        // shown, so the user cannot change the target number.
        findViewById(R.id.modify_phone_number).setVisibility(View.GONE);

        TextView textView = (TextView) findViewById(R.id.find_key_phone_number);
        textView.setVisibility(View.VISIBLE);

        User user = UserManager.getCurrentUser(this);
        if (user != null) {
            mPhone = user.user_phone;
            textView.setText(mPhone);
        }
        tip.setText(R.string.reset_key_tip);
        // OK starts fully opaque and enabled, because the number is already known.
        mOk.setAlpha(1);
        mOk.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.title_ok:
                onOkClick();
                break;
        }
    }

    private void onOkClick() {
        applyVerifyCode(mPhone);
    }

    /**
     * Cancelling the previous task before starting a new one means repeated taps leave only the
     * latest request reporting to DataStatusChanged.
     */
    private void applyVerifyCode(String num) {
        mLoading.setVisibility(View.VISIBLE);
        if (mSmsRequestData != null) {
            mSmsRequestData.cancel();
        }
        // Arguments are the activity, the phone number and the constant 2, which is passed through
        // unchanged.
        mSmsRequestData = new SmsCodeTask(this, num, 2);
        mSmsRequestData.addListener(this);
        mSmsRequestData.execute();
    }

    private SmsCodeTask mSmsRequestData;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result ends this step, whatever the request code.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        // A callback that arrives after finish() is ignored, so no toast or new screen appears for
        // a closing activity.
        if (isFinishing()) {
            return;
        }
        mLoading.setVisibility(View.GONE);
        // Status 0 is the success path. Any other status first tries the error-code-specific
        // toast, and the generic toast is shown only when showErrorCodeToast returns false.
        if (status == 0) {
            ToastUtils.getInstance().showToastRes(R.string.toast_get_verify_code_success);
            ResetKeyStep2Activity.startModifyKey(this, mPhone);
        } else {
            if (!ToastUtils.getInstance().showErrorCodeToast(result)) {
                ToastUtils.getInstance().showToastRes(R.string.toast_can_not_get_verify_code);
            }
        }
    }
}
