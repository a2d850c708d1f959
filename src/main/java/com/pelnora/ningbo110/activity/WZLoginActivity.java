/*
 * Collects a phone number and an SMS code, asks the server to send the code, and then verifies it.
 * On success it returns the received ctidInfo to the caller through setResult(RESULT_OK) and
 * finishes. The business serial number read from the starting intent goes with both requests. Text
 * watchers on the two fields keep the confirm and request buttons enabled or dimmed. A 60-second
 * countdown kept in the request button's tag blocks new requests until it reaches zero, and
 * onDestroy removes any pending tick.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.CtidCodeBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.ToastUtils;

import app.http.FailureListener;
import app.api.PelnoRaApi;

public class WZLoginActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnOk;
    private String mBusinessSerialNumber;
    private EditText mEtKey;
    private EditText mEtPhone;
    private IndeterminateLoadingView mLoading;
    private Button mBtnRequestCode;
    /**
     * Created with the activity, so posted ticks run on the looper of the thread that built it,
     * which is the main thread for an activity.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wz_login);
        Intent intent = getIntent();
        // May be null if the caller did not put this extra; it is passed unchanged to both
        // sendCtidCode and verifyCtidCode.
        mBusinessSerialNumber = intent.getStringExtra("businessSerialNumber");

        findViewById(R.id.btn_back).setOnClickListener((v) -> {
            finish();
        });

        TextView tvContent = findViewById(R.id.tv_content);
        String content = tvContent.getText().toString();
        SpannableString span = new SpannableString(content);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#ff326DE0"));
        // Colours characters 5 through 17 of the layout text, so that text must be at least 18
        // characters long or setSpan throws.
        span.setSpan(blackSpan, 5, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(span);
        mLoading = (IndeterminateLoadingView) findViewById(R.id.loading);
        mEtPhone = (EditText) findViewById(R.id.et_number);
        mEtKey = (EditText) findViewById(R.id.et_verify_key);
        mBtnRequestCode = (Button) findViewById(R.id.login_verify_request);
        mBtnOk = (Button) findViewById(R.id.login_btn_ok);

        mBtnRequestCode.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkOkBtn();
                // Passing true re-evaluates the request button from the phone length before the
                // countdown tag gets the last word.
                checkVerifyBtn(true);
            }
        });

        mEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkOkBtn();
            }
        });
    }

    /**
     * The thresholds are the same lengths that checkPhone and verifyKey demand, so an enabled
     * button means clickLogin passes the length checks; a phone not starting with "1" is still
     * rejected there.
     */
    private void checkOkBtn() {
        if (mEtPhone.getText().length() < 11) {
            mBtnOk.setAlpha(0.5f);
            mBtnOk.setEnabled(false);
            return;
        }
        if (mEtKey.getText().length() < 4) {
            mBtnOk.setAlpha(0.5f);
            mBtnOk.setEnabled(false);
            return;
        }
        mBtnOk.setAlpha(1f);
        mBtnOk.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn_ok:
                clickLogin();
                break;
            case R.id.login_verify_request:
                // Sends only when online and the phone passes checkPhone, which shows its own
                // error toast on failure.
                if (ToastUtils.getInstance().isNetworkConnected() && checkPhone()) {
                    postSms();
                }
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, so at most one error toast appears
     * per click.
     */
    private void clickLogin() {
        if (!checkPhone()) {
            return;
        }
        if (!verifyKey()) {
            return;
        }
        loginCode();
    }

    private void loginCode() {
        mLoading.setVisibility(View.VISIBLE);
        PelnoRaApi.getInstance().verifyCtidCode(mEtPhone.getText().toString(),
                mBusinessSerialNumber, mEtKey.getText().toString(), new FailureListener<LWBean<CtidCodeBean>>() {
                    @Override
                    public void onFail(Throwable e) {
                        mLoading.setVisibility(View.GONE);
                        ToastUtils.getInstance().showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LWBean<CtidCodeBean> response) {
                        mLoading.setVisibility(View.GONE);
                        // An error of 0 is the only success case; any other value shows the server
                        // message and leaves the screen open for another try.
                        if (response.error == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("ctidInfo",response.data.ctidInfo);
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        } else {
                            ToastUtils.getInstance().showToast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns false without a toast only when the field or its text is null; any key of four or
     * more characters passes.
     */
    private boolean verifyKey() {
        if (mEtKey != null && mEtKey.getText() != null) {
            String key = mEtKey.getText().toString();
            if (key.length() >= 4) {
                return true;
            }
            ToastUtils.getInstance().showToastRes(R.string.err_toast_invalid_verify_code);
        }
        return false;
    }

    private void postSms() {
        mLoading.setVisibility(View.VISIBLE);
        PelnoRaApi.getInstance().sendCtidCode(mEtPhone.getText().toString(),
                mBusinessSerialNumber
                , new FailureListener<LWBean<Object>>() {
                    @Override
                    public void onFail(Throwable e) {
                        mLoading.setVisibility(View.GONE);
                        ToastUtils.getInstance().showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LWBean<Object> response) {
                        mLoading.setVisibility(View.GONE);
                        // On success the countdown starts and focus moves to the code field; the
                        // loading view was already hidden above for both outcomes.
                        if (response.error == 0) {
                            ToastUtils.getInstance().showToast(response.getMessage());
                            showVerifyCodeWaiting();
                            if (mEtKey != null) {
                                mEtKey.requestFocus();
                            }
                        } else {
                            ToastUtils.getInstance().showToast(response.getMessage());
                        }

                    }
                });
    }

    private void showVerifyCodeWaiting() {
        // The tag holds the seconds left, and checkVerifyBtn reads it to keep the button disabled
        // while it is positive.
        mBtnRequestCode.setTag(60);
        mBtnRequestCode.setTextColor(getResources().getColor(R.color.grayb));
        mBtnRequestCode.setText(getString(R.string.login_resend_verify_code, 60));
        mHandler.postDelayed(mTimeLaveRunnable, 1000);
    }

    /**
     * Accepts text of length 11 or more that begins with "1"; a null field or text falls through
     * to the error toast.
     */
    private boolean checkPhone() {
        if (mEtPhone != null && mEtPhone.getText() != null) {
            String phone = mEtPhone.getText().toString();
            if (phone.length() >= 11 && phone.startsWith("1")) {
                return true;
            }
        }
        ToastUtils.getInstance().showToastRes(R.string.err_toast_invalid_phone);
        return false;
    }

    // Counts the resend button down once per second using the seconds kept in its tag.
    private Runnable mTimeLaveRunnable = new Runnable() {
        @Override
        public void run() {
            Integer time = null;
            if (mBtnRequestCode != null && mBtnRequestCode.getTag() != null && mBtnRequestCode.getTag() instanceof Integer) {
                time = (Integer) mBtnRequestCode.getTag();
                // Each tick lowers the tag by one. Starting from 60 the button shows 59 after one
                // second, and after sixty ticks it reaches 0, the text and colour are restored,
                // and no further tick is posted.
                time = time - 1;
                mBtnRequestCode.setTag(time);
                if (time > 0) {
                    mBtnRequestCode.setText(getString(R.string.login_resend_verify_code, time));
                    mHandler.postDelayed(mTimeLaveRunnable, 1000);
                } else {
                    mBtnRequestCode.setTextColor(getResources().getColor(R.color.gray6));
                    mBtnRequestCode.setText(R.string.login_resend_verify_code_1);
                    mLoading.setVisibility(View.GONE);
                }
            }
            // Called with false so only the tag decides: disabled while positive and enabled at
            // zero, whatever the phone length.
            checkVerifyBtn(false);
        }
    };

    private void checkVerifyBtn(boolean input) {
        if (mBtnRequestCode == null || mEtPhone == null) {
            return;
        }
        if (input) {
            if (mEtPhone.getText().length() < 11) {
                mBtnRequestCode.setEnabled(false);
                mBtnRequestCode.setTextColor(getResources().getColor(R.color.grayb));
            } else {
                mBtnRequestCode.setTextColor(getResources().getColor(R.color.theme));
                mBtnRequestCode.setEnabled(true);
            }
        }
        // The tag stays null until the first successful send, so until then only the phone-length
        // branch, run when input is true, sets the state.
        if (mBtnRequestCode.getTag() != null && mBtnRequestCode.getTag() instanceof Integer) {
            Integer time = (Integer) mBtnRequestCode.getTag();
            if (time > 0) {
                mBtnRequestCode.setEnabled(false);
            } else {
                mBtnRequestCode.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so that no tick touches the views after destruction.
        mHandler.removeCallbacks(mTimeLaveRunnable);
        super.onDestroy();
    }
}
