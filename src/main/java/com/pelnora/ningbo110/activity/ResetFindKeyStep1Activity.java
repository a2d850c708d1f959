/*
 * First step of resetting the key. The user confirms a phone number, prefilled from the "num"
 * extra, and the screen requests an SMS code for it; once the request succeeds it opens
 * ResetKeyStep2Activity with that number. The OK button goes through onOkClick. It checks the
 * number's form, returns quietly if there is no network, and applyVerifyCode then runs an
 * SmsCodeTask with this activity as the listener. The outcome arrives in DataStatusChanged, which
 * hides the loading view and either moves on or shows an error toast.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask;
import app.api2.SmsCodeTask;

public class ResetFindKeyStep1Activity extends BaseActivity implements View.OnClickListener, BaseRequestTask.DataStatusListener {

    private EditText mPhone;
    private View mOk;
    private View mLoading;
    /**
     * The request in flight, if any; it is cancelled before a new one replaces it, so only the
     * latest request reports back.
     */
    private SmsCodeTask mSmsRequestData;

    public static void startFind(Context context, String def_num)
    {
        // def_num is shown as the number's starting value and can be edited before sending.
        context.startActivity(new Intent().setClass(context, ResetFindKeyStep1Activity.class)
                .putExtra("num", def_num));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_key_phone_step_1);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title_text)).setText(R.string.reset_key_title);
        TextView tip = (TextView) findViewById(R.id.modify_phone_tip);
        mPhone = (EditText) findViewById(R.id.modify_phone_number);
        mLoading = findViewById(R.id.loading);
        mOk = findViewById(R.id.title_ok);
        mOk.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        String defN = intent.getStringExtra("num");
        tip.setText(R.string.reset_key_tip);
        mPhone.setText(defN);
        // The watcher is added after the prefill, so checkOkBtn runs only on later edits and the
        // button's first state comes from the layout.
        mPhone.addTextChangedListener(new TextWatcher() {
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

    private void checkOkBtn() {
        int len = mPhone.getText().length();
        // The OK button is enabled at full opacity for any non-empty text, and disabled at half
        // opacity when the field is empty.
        if (len > 0) {
            mOk.setAlpha(1f);
            mOk.setEnabled(true);
        } else {
            mOk.setAlpha(0.5f);
            mOk.setEnabled(false);
        }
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
        KeyboardUtil.setSoftInputVisible(this, mPhone, false);
        String num = mPhone.getText().toString();
        if (!verifyPhone(num)) {
            showToast(R.string.err_toast_invalid_phone);
            return;
        }
        if (!ToastUtils.getInstance().isNetworkConnected()) {
            return;
        }
        applyVerifyCode(num);
    }

    private void applyVerifyCode(String num) {
        mLoading.setVisibility(View.VISIBLE);
        if (mSmsRequestData != null) {
            mSmsRequestData.cancel();
        }
        // Type code 4 is passed to the SMS task; step two passes the same value when it resends a
        // code in its find mode.
        mSmsRequestData = new SmsCodeTask(this, num, 4);
        mSmsRequestData.addListener(this);
        mSmsRequestData.execute();
    }

    private boolean verifyPhone(String phone) {
        // Accepts only text of at least 11 characters starting with 13, 15, 17 or 18. A
        // 10-character input fails on length, a number starting "12" fails on prefix, and longer
        // input with a valid prefix still passes.
        return phone != null && phone.length() >= 11 && (phone.startsWith("13") || phone.startsWith("15") || phone.startsWith("17") || phone.startsWith("18"));
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        // Results that arrive while the activity is finishing are dropped, so no toast or new
        // screen follows a closed page.
        if (isFinishing()) {
            return;
        }
        mLoading.setVisibility(View.GONE);
        if (status == 0) {
            ToastUtils.getInstance().showToastRes(R.string.toast_get_verify_code_success);
            // Step two receives the field's current text, which is the number that was sent unless
            // it was edited while the request ran.
            ResetKeyStep2Activity.startFindKey(this, mPhone.getText().toString());
        } else {
            // The generic failure toast is used only when showErrorCodeToast returns false for
            // this result code.
            if (!ToastUtils.getInstance().showErrorCodeToast(result)) {
                ToastUtils.getInstance().showToastRes(R.string.toast_can_not_get_verify_code);
            }
        }
    }
}
