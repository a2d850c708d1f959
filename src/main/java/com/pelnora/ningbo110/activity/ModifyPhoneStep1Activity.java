package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelnora.util.ToastUtils;

import app.api2.ChangePhoneRequest;
import app.api2.SmsCodeRequest;

/**
 * Changes the account's phone number: a code is sent to the new number (SMS cause 2) and the
 * number is changed with that code.
 */
public class ModifyPhoneStep1Activity extends BaseActivity {

    private SimplePage mPage;
    private SmsCodeRequest mSmsRequest;
    private ChangePhoneRequest mChangeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = new SimplePage(this, "更换手机号");
        EditText phone = mPage.input("新手机号", InputType.TYPE_CLASS_PHONE);
        mPage.button("获取验证码", v -> {
            String number = phone.getText().toString().trim();
            if (number.length() != 11) {
                ToastUtils.getInstance().showToast("请输入正确的手机号");
                return;
            }
            if (mSmsRequest != null) {
                mSmsRequest.cancel();
            }
            mSmsRequest = new SmsCodeRequest(this, number, 2);
            mSmsRequest.addListener((requestTask, status, result) -> {
                if (status == 0) {
                    ToastUtils.getInstance().showToast("验证码已发送");
                } else {
                    ToastUtils.getInstance().handleErrorCode(result);
                }
            });
            mSmsRequest.executePost();
        });
        EditText code = mPage.input("验证码", InputType.TYPE_CLASS_NUMBER);
        mPage.button("确定", v -> {
            String number = phone.getText().toString().trim();
            String smsCode = code.getText().toString().trim();
            if (number.length() != 11 || TextUtils.isEmpty(smsCode)) {
                ToastUtils.getInstance().showToast("请填写手机号和验证码");
                return;
            }
            mPage.showLoading(true);
            mChangeRequest = new ChangePhoneRequest(this, number, smsCode);
            mChangeRequest.addListener((requestTask, status, result) -> mPage.done(status, result, "手机号已更换"));
            mChangeRequest.executePost();
        });
    }
}
