package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.User;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask;
import app.api2.ChangePhoneRequest;
import app.api2.SmsCodeRequest;
import app.databinding.MessageBus;
import app.user.UserManager;

/**
 * Changes the account's phone number: a code is sent to the new number (SMS cause 2) and the
 * number is changed with that code.
 */
public class ModifyPhoneStep1Activity extends TActivity implements View.OnClickListener, BaseRequestTask.DataStatusListener {

    private EditText mPhone;
    private EditText mCode;
    private View mLoading;
    private SmsCodeRequest mSmsRequest;
    private ChangePhoneRequest mChangeRequest;
    private String mPendingPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        mPhone = findViewById(R.id.modify_phone_number);
        mCode = findViewById(R.id.register_verify_key);
        mLoading = findViewById(R.id.loading);
        findViewById(R.id.register_verify_request).setOnClickListener(this);
        findViewById(R.id.register_btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String number = mPhone.getText().toString().trim();
        if (number.length() != 11) {
            showToast(R.string.err_toast_invalid_phone);
            return;
        }
        if (v.getId() == R.id.register_verify_request) {
            if (mSmsRequest != null) {
                mSmsRequest.cancel();
            }
            mSmsRequest = new SmsCodeRequest(this, number, 2);
            mSmsRequest.addListener((requestTask, status, result) -> {
                if (status == 0) {
                    showToast(R.string.toast_get_verify_code_success);
                } else {
                    ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.toast_can_not_get_verify_code));
                }
            });
            mSmsRequest.executePost();
            return;
        }
        String smsCode = mCode.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            showToast(R.string.err_toast_invalid_verify_code);
            return;
        }
        mLoading.setVisibility(View.VISIBLE);
        mPendingPhone = number;
        mChangeRequest = new ChangePhoneRequest(this, number, smsCode);
        mChangeRequest.addListener(this);
        mChangeRequest.executePost();
    }

    /** The stored user takes the new number, and the screens showing it are told. */
    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        mLoading.setVisibility(View.GONE);
        if (status != 0) {
            ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.err_toast_phone_bind_fail));
            return;
        }
        User user = UserManager.getCurrentUser(this);
        user.user_phone = mPendingPhone;
        MessageBus.dispatch(new MessageBus.Message2(this, MessageBus.MessageType2.USER_PROFILE_UPDATE, user));
        showToast(R.string.toast_phone_changed);
        setResult(RESULT_OK);
        finish();
    }
}
