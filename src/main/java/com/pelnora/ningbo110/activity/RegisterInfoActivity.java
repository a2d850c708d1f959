/*
 * Completes a registration by collecting a nickname and a gender, using the x_code passed in the
 * launching intent. The OK button is enabled only while the name field holds text, and a tap sends
 * a UserRegisterTask whose status this activity handles as listener. On success it stores the
 * returned token and uid, dispatches profile and login messages carrying a User built from the
 * response, broadcasts action.force_stop_move and returns to HomeActivity. On failure it shows an
 * error toast and stays open so the user can try again.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.AppInit;
import com.pelnora.ningbo110.model.User;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.KeyboardUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.user.UserManager;
import app.api2.UserRegisterTask;
import app.api2.BaseRequestTask;
import app.databinding.MessageBus;

/**
 * 对用户信息进行注册，昵称和性别
 */

public class RegisterInfoActivity extends BaseActivity implements View.OnClickListener, BaseRequestTask.DataStatusListener {

    private View mLoading;
    private EditText mName;
    /**
     * Girl is selected by default, and the two choice views are kept in step with this flag so
     * exactly one is selected.
     */
    private boolean mIsGirl = true;
    private UserRegisterTask mRequestData;
    private View mBoy, mGirl, mOk;
    /**
     * The x_code extra, sent with the name and gender in the register request.
     */
    private String mXToken;


    public static void start(Context context, String x_code) {
        context.startActivity(new Intent().setClass(context, RegisterInfoActivity.class).putExtra("x_code", x_code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sex);
        mXToken = getIntent().getStringExtra("x_code");
        mName = (EditText) findViewById(R.id.register_user_name);
        mBoy = findViewById(R.id.choose_sex_boy);
        mGirl = findViewById(R.id.choose_sex_girl);
        mOk = findViewById(R.id.title_ok);
        mLoading = findViewById(R.id.loading);
        // Any text enables OK, spaces included; for example "  " enables the button, but onOkClick
        // trims it to empty and shows a toast instead of sending.
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mOk.setAlpha(1.0f);
                    mOk.setEnabled(true);
                }else {
                    mOk.setAlpha(0.5f);
                    mOk.setEnabled(false);
                }
            }
        });

        mGirl.setSelected(mIsGirl);
        mBoy.setSelected(!mIsGirl);

        mGirl.setOnClickListener(this);
        mBoy.setOnClickListener(this);
        mOk.setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.choose_sex_boy:
                mIsGirl = false;
                mGirl.setSelected(mIsGirl);
                mBoy.setSelected(!mIsGirl);
                break;
            case R.id.choose_sex_girl:
                mIsGirl = true;
                mGirl.setSelected(mIsGirl);
                mBoy.setSelected(!mIsGirl);
                break;
            case R.id.title_ok:
                onOkClick();
                break;
        }
    }

    private void onOkClick() {
        // The keyboard is hidden before validation, so it closes even when the name is rejected.
        KeyboardUtil.setSoftInputVisible(this, mName, false);
        String name = mName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.edit_user_name_empty);
            return;
        }
        mLoading.setVisibility(View.VISIBLE);
        // Any earlier task is cancelled before the field is replaced, so only the newest request's
        // result is handled.
        if (mRequestData != null)
            mRequestData.cancel();
        // Gender is sent as 2 for girl and 1 for boy.
        mRequestData = new UserRegisterTask(this, mXToken, name, mIsGirl?2:1);
        mRequestData.addListener(this);
        mRequestData.executePost();
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        // Returning while finishing also leaves the loading view unchanged.
        if (isFinishing()) return;
        mLoading.setVisibility(View.GONE);
        if (status == 0) {
            final AppInit bean = mRequestData.getData();
            if (bean != null && bean != null) {
                // The token and uid are saved only when non-empty, so empty values do not replace
                // stored ones.
                if (!TextUtils.isEmpty(bean.token)) UserManager.saveToken(this, bean.token);
                if (!TextUtils.isEmpty(bean.uid)) UserManager.setUserId(this, bean.uid);
                // The same User object goes out in both messages, first the profile query and then
                // the login.
                User data = new User();
                data.gender = bean.gender;
                data.user_phone = bean.user_phone;
                data.user_name = bean.user_name;
                data.avatar = bean.avatar;
                data.user_id = bean.uid;
                MessageBus.dispatch(new MessageBus.Message2(this, MessageBus.MessageType2.USER_PROFILE_QUERY, data));
                MessageBus.dispatch(new MessageBus.Message2(this, MessageBus.MessageType2.USER_LOGIN, data));
            }
            ToastUtils.getInstance().showToastRes(R.string.toast_register_success);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent().setAction("action.force_stop_move"));
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            // CLEAR_TOP returns to an existing HomeActivity and removes the screens above it, and
            // this activity is then finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else {
            // On failure the screen stays open with the loading view hidden, so the user can edit
            // the name and tap OK again.
            ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.err_toast_register_fail));
        }
    }
}
