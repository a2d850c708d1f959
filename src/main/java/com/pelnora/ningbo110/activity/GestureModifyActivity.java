/*
 * Resets the gesture password after the user proves their phone number with an SMS verification
 * code. Text watchers on the phone and code fields keep the OK and request-code buttons enabled or
 * dimmed. A code request starts a 60-second countdown, kept as an Integer in the request button's
 * tag and ticked by mTimeLaveRunnable on mHandler, while SmsCodeRequest sends the code. OK checks
 * the phone and a 4-character code, calls verifyCode, and on success clears the stored gesture
 * password, opens GesturePwdActivity to draw a new one and finishes. onDestroy stops the countdown
 * and cancels any pending SMS request.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.util.ToastUtils;

import app.api.PelnoRaApi;
import app.api2.BaseRequestTask;
import app.api2.SmsCodeRequest;
import app.user.UserManager;
import app.http.FailureListener;

public class GestureModifyActivity extends TActivity implements View.OnClickListener {

    private EditText mNumber, mKey;
    private View mBtnOk;
    private Button mBtnRequestCode;
    private Handler mHandler = new Handler();
    private SmsCodeRequest mSmsRequestData;
    /**
     * Status 0 is treated as success: the user is told a code was sent and focus moves to the code
     * field. Any other status shows an error built from the request and code, with a fallback
     * "cannot get code" string.
     */
    private BaseRequestTask.DataStatusListener mSmsChangedListener = new BaseRequestTask.DataStatusListener() {
        @Override
        public void DataStatusChanged(BaseRequestTask.RequestThread request, int status, int code) {

            if (status == 0) {
                ToastUtils.getInstance().showToastRes(R.string.toast_get_verify_code_success);
                if (mKey != null) {
                    mKey.requestFocus();
                }
            } else {
                ToastUtils.getInstance().getErrorMessage(request, code, getString(R.string.toast_can_not_get_verify_code));
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_modify);


        mNumber = (EditText) findViewById(R.id.phone_number);
        mKey = (EditText) findViewById(R.id.verify_key);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnRequestCode = (Button) findViewById(R.id.verify_request);

        // Pressing Done on the keyboard in the code field submits the same way the OK button does.
        // Returning false leaves the event unconsumed, so the default editor handling still runs.
        mKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView tv, int id, KeyEvent event) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    onBtnOkClick();
                }
                return false;
            }
        });

        mNumber.addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // A phone change affects both buttons; passing true lets checkVerifyBtn recolour
                // the request button from the phone length.
                checkOkBtn();
                checkVerifyBtn(true);
            }
        }));

        mKey.addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code only gates the OK button, so the request button is left alone.
                checkOkBtn();
            }
        }));

        mBtnOk.setOnClickListener(this);
        mBtnRequestCode.setOnClickListener(this);
        // Sets the initial button states from whatever the fields hold when the layout is
        // inflated.
        checkOkBtn();
        checkVerifyBtn(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the pending countdown tick so it no longer updates this activity's button, then
        // cancels any in-flight SMS request and drops the reference.
        mHandler.removeCallbacks(mTimeLaveRunnable);
        if (mSmsRequestData != null) {
            mSmsRequestData.cancel();
            mSmsRequestData = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                onBtnOkClick();
                break;

            case R.id.verify_request:
                // Without a network connection no code request is made from here.
                if (ToastUtils.getInstance().isNetworkConnected()) {
                    onRequestCodeClick();
                }
                break;
        }
    }


    /**
     * OK is enabled only when the phone field has at least 11 characters and the code field at
     * least 4; otherwise it is dimmed to half alpha and disabled. A 5-character code still enables
     * it, but verifyKey then rejects it because it needs exactly 4.
     */
    private void checkOkBtn() {

        if (mNumber.getText().length() < 11) {
            mBtnOk.setAlpha(0.5f);
            mBtnOk.setEnabled(false);
            return;
        } else if (mKey.getText().length() < 4) {
            mBtnOk.setAlpha(0.5f);
            mBtnOk.setEnabled(false);
            return;
        }

        mBtnOk.setAlpha(1.0f);
        mBtnOk.setEnabled(true);
    }

    private void onRequestCodeClick() {
        if (!verifyPhone()) {

            ToastUtils.getInstance().showToastRes(R.string.err_toast_invalid_phone);
        } else {
            applyVerifyCode();
        }
    }


    /**
     * The countdown starts before the request is sent, so the button stays locked for 60 seconds
     * even if the request fails. Any earlier request is cancelled before being replaced, so only
     * the newest one keeps the listener.
     */
    private void applyVerifyCode() {

        showVerifyCodeWaiting();
        if (mSmsRequestData != null) {
            mSmsRequestData.cancel();
        }

        mSmsRequestData = new SmsCodeRequest(this, mNumber.getText().toString(), 1);
        mSmsRequestData.addListener(mSmsChangedListener);
        mSmsRequestData.executePost();
    }

    private void showVerifyCodeWaiting() {

        // The tag holds the seconds remaining; mTimeLaveRunnable and checkVerifyBtn both read it.
        mBtnRequestCode.setTag(60);
        mBtnRequestCode.setTextColor(getResources().getColor(R.color.grayb));
        mBtnRequestCode.setText(getString(R.string.login_resend_verify_code, 60));

        mHandler.postDelayed(mTimeLaveRunnable, 1000);

        // false skips the length-based recolouring so the grey countdown colour stays; the
        // positive tag then forces the button off.
        checkVerifyBtn(false);
    }

    /**
     * Runs once a second: a tag of 60 becomes 59, the label is updated and the next tick is
     * posted; when the tag reaches 0 the colour and label are restored and no tick follows. The
     * closing checkVerifyBtn(false) then re-enables the button if the phone still has 11 or more
     * characters.
     */
    private Runnable mTimeLaveRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBtnRequestCode != null && mBtnRequestCode.getTag() != null && mBtnRequestCode.getTag() instanceof Integer) {
                Integer intTag = (Integer) mBtnRequestCode.getTag();
                intTag--;

                mBtnRequestCode.setTag(intTag);
                if (intTag > 0) {
                    mBtnRequestCode.setText(getString(R.string.login_resend_verify_code, intTag));
                    mHandler.postDelayed(mTimeLaveRunnable, 1000);
                } else {
                    mBtnRequestCode.setTextColor(getResources().getColor(R.color.gray6));
                    mBtnRequestCode.setText(R.string.login_resend_verify_code_1);
                }
            }

            checkVerifyBtn(false);
        }
    };

    /**
     * Works in two passes. When called from a text watcher, it first enables and colours the
     * button by phone length. Then, if a countdown tag exists, a positive tag forces the button
     * off (so typing during the countdown cannot re-enable it) and a zero tag enables it only for
     * phones of 11 or more characters. Before the first request there is no tag, so the first pass
     * decides.
     */
    private void checkVerifyBtn(boolean isTextWatcher) {

        if (mBtnRequestCode == null || mNumber == null)
            return;

        if (isTextWatcher) {
            if (mNumber.getText().length() < 11) {
                mBtnRequestCode.setEnabled(false);
                mBtnRequestCode.setTextColor(getResources().getColor(R.color.grayb));
            } else {
                mBtnRequestCode.setTextColor(getResources().getColor(R.color.theme));
                mBtnRequestCode.setEnabled(true);
            }
        }

        if (mBtnRequestCode.getTag() != null && mBtnRequestCode.getTag() instanceof Integer) {
            Integer intTag = (Integer) mBtnRequestCode.getTag();
            if (intTag > 0) {
                mBtnRequestCode.setEnabled(false);
            } else {
                mBtnRequestCode.setEnabled(mNumber.getText().length() >= 11);
            }
        }
    }

    private void onBtnOkClick() {
        if (!verifyPhone()) {

            ToastUtils.getInstance().showToastRes(R.string.err_toast_invalid_phone);
            return;
        }

        if (!verifyKey())
            return;

        PelnoRaApi.getInstance().verifyCode(mNumber.getText().toString(), mKey.getText().toString(), new FailureListener<LWBean<Object>>() {
            @Override
            public void onFail(Throwable throwable) {
                ToastUtils.getInstance().showNetworkError();
            }

            @Override
            public void onSuccess(LWBean<Object> bean) {
                // Proceeds only when errorToast() returns false. Saving an empty gesture password
                // makes GesturePwdActivity start at Step.One, so the user draws a fresh pattern
                // twice.
                if (!bean.errorToast()) {
                    ToastUtils.getInstance().showToast("重置成功");
                    UserManager.saveGesturePwd(GestureModifyActivity.this,"");
                    //重新输入手势密码
                    TActivity.start(GestureModifyActivity.this,GesturePwdActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * The code must be exactly 4 characters; a null field fails silently with no toast.
     */
    private boolean verifyKey() {

        if (mKey == null || mKey.getText() == null)
            return false;

        String key = mKey.getText().toString();
        if (key.length() != 4) {
            ToastUtils.getInstance().showToastRes(R.string.err_toast_invalid_verify_code);
            return false;
        }
        return true;
    }

    /**
     * A phone passes with 11 or more characters and a leading "1"; the characters are not checked
     * to be digits, so "1234567890a" passes.
     */
    private boolean verifyPhone() {
        if (mNumber == null || mNumber.getText() == null) {
            return false;
        }

        String phone = mNumber.getText().toString();
        if (phone.length() < 11) {
            return false;
        }

        if (!phone.startsWith("1")) {
            return false;
        }

        return true;
    }

}
