/*
 * Second step of setting a key: the user enters the SMS code, a new key and the key again, then
 * submits. The mode comes from the KEY_TYPE extra: find mode (startFindKey) sends
 * PasswordResetRequest with the phone number, and modify mode (startModifyKey) sends
 * SetPasswordRequest. A Handler-driven countdown keeps the resend button disabled for 60 seconds,
 * starting as soon as the screen opens. SMS resend replies go to mSmsChangedListener, while submit
 * replies go to the activity's own DataStatusChanged, which routes on mPageType. A successful
 * reset stores the returned token and user id, broadcasts the profile on MessageBus and returns to
 * HomeActivity; a successful change hands RESULT_OK back to the caller.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.AppInit;
import com.pelnora.ningbo110.model.User;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.ToastUtils;

import app.databinding.MessageBus;
import app.api2.BaseRequestTask;
import app.api2.PasswordResetRequest;
import app.api2.SetPasswordRequest;
import app.api2.SmsCodeTask;
import app.user.UserManager;

public class ResetKeyStep2Activity extends BaseActivity implements View.OnClickListener, BaseRequestTask.DataStatusListener {

    private TextView mPhoneText;
    private EditText mVerifyKey;
    private EditText mKey;
    private EditText mKeyAgain;
    private Button mBtnOk;
    private View mLoading;
    private Button mRequestVerifyKey;
    /**
     * Falls back to find mode when the starting intent has no KEY_TYPE extra.
     */
    private int mPageType = START_TYPE_FIND;
    private SmsCodeTask mSmsRequestData;
    private String mPhone;
    private PasswordResetRequest mPasswdResetPostRequest;
    private SetPasswordRequest mChangePwdPostRequest;

    private static final String KEY_TYPE = "key_type";
    private static final int START_TYPE_FIND = 0;
    private static final int START_TYPE_MODIFY = 1;

    /**
     * Created while the activity is built on the main thread, so the countdown runnable runs on
     * the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();
    // Counts the resend button down once per second, the remaining seconds kept in its tag
    private Runnable mTimeLaveRunnable = new Runnable() {
        @Override
        public void run() {
            // The countdown stops quietly if the button is gone or its tag is not an Integer.
            if (mRequestVerifyKey == null || mRequestVerifyKey.getTag() == null || !(mRequestVerifyKey.getTag() instanceof Integer)) {
                return;
            }
            // From a tag of 60 each tick stores 59, 58, … and reposts itself one second later. The
            // tick that takes the value from 1 to 0 restores the label and re-enables the button
            // without posting again.
            Integer time = (Integer) mRequestVerifyKey.getTag();
            time--;
            if (time > 0) {
                mRequestVerifyKey.setTag(time);
                mRequestVerifyKey.setText(getString(R.string.login_resend_verify_code, time));
                mHandler.postDelayed(mTimeLaveRunnable, 1000);
            } else {
                mRequestVerifyKey.setText(R.string.login_get_verify_code);
                mRequestVerifyKey.setEnabled(true);
            }
        }
    };

    public static void startFindKey(Context context, String phone) {
        context.startActivity(new Intent().setClass(context, ResetKeyStep2Activity.class)
                .putExtra("num", phone).putExtra(KEY_TYPE, START_TYPE_FIND));
    }

    public static void startModifyKey(Activity activity, String phone) {
        // The caller gets the outcome under request code 101.
        activity.startActivityForResult(new Intent().setClass(activity, ResetKeyStep2Activity.class)
                .putExtra("num", phone).putExtra(KEY_TYPE, START_TYPE_MODIFY), 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mPageType = intent.getIntExtra(KEY_TYPE, START_TYPE_FIND);
            mPhone = intent.getStringExtra("num");
        }
        setContentView(R.layout.activity_modify_find_key);
        mPhoneText = (TextView) findViewById(R.id.phone_num);
        mPhoneText.setText(mPhone);

        mVerifyKey = (EditText) findViewById(R.id.register_verify_key);
        mKey = (EditText) findViewById(R.id.register_key);
        mKeyAgain = (EditText) findViewById(R.id.register_key_again);
        mBtnOk = (Button) findViewById(R.id.register_btn_ok);
        mRequestVerifyKey = (Button) findViewById(R.id.register_verify_request);
        mLoading = findViewById(R.id.loading);

        mVerifyKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A field shows the light background while focused or non-empty and the gray one
                // only when it is empty and unfocused; the two listeners below do the same for the
                // key fields.
                mVerifyKey.setBackgroundResource(hasFocus || mVerifyKey.getText().length() > 0 ? R.drawable.person_identity_edit_text_bg_light : R.drawable.person_identity_edit_text_bg_gray);
            }
        });
        mKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mKey.setBackgroundResource(hasFocus || mKey.getText().length() > 0 ? R.drawable.person_identity_edit_text_bg_light : R.drawable.person_identity_edit_text_bg_gray);
            }
        });
        mKeyAgain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mKeyAgain.setBackgroundResource(hasFocus || mKeyAgain.getText().length() > 0 ? R.drawable.person_identity_edit_text_bg_light : R.drawable.person_identity_edit_text_bg_gray);
            }
        });

        // One watcher is shared by all three fields, so any edit rechecks every field.
        TextWatcher textWatcher = new TextWatcher() {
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
        };

        mVerifyKey.addTextChangedListener(textWatcher);
        mKey.addTextChangedListener(textWatcher);
        mKeyAgain.addTextChangedListener(textWatcher);

        mBtnOk.setOnClickListener(this);
        mRequestVerifyKey.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        // The countdown starts on creation, so the resend button is disabled for the first minute.
        showVerifyCodeWaiting();

        mKeyAgain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The handler returns false even after submitting, so the keyboard's default
                // handling of the done action still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onBtnOkClick();
                }
                return false;
            }
        });
    }

    private void showVerifyCodeWaiting() {
        // The tag holds the remaining seconds read by mTimeLaveRunnable.
        mRequestVerifyKey.setTag(60);
        mRequestVerifyKey.setEnabled(false);
        mRequestVerifyKey.setText(getString(R.string.login_resend_verify_code, 60));
        // Any pending tick is removed before posting, so only one chain runs; two chains would
        // take two seconds off per second.
        mHandler.removeCallbacks(mTimeLaveRunnable);
        mHandler.postDelayed(mTimeLaveRunnable, 1000);
    }

    private void removeVerifyCodeWaiting() {
        // Stops the countdown early and puts the button back to its request state.
        mHandler.removeCallbacks(mTimeLaveRunnable);
        if (mRequestVerifyKey != null) {
            mRequestVerifyKey.setText(R.string.login_get_verify_code);
            mRequestVerifyKey.setEnabled(true);
        }
    }

    private void checkOkBtn() {
        // OK is enabled only when all three fields are non-empty; the length and match rules are
        // checked in onBtnOkClick.
        Editable editable = mVerifyKey.getText();
        if (editable.length() == 0) {
            mBtnOk.setAlpha(0.5f);
            mBtnOk.setEnabled(false);
            return;
        }
        editable = mKey.getText();
        if (editable.length() == 0) {
            mBtnOk.setAlpha(0.5f);
            mBtnOk.setEnabled(false);
            return;
        }
        editable = mKeyAgain.getText();
        if (editable.length() == 0) {
            mBtnOk.setAlpha(0.5f);
            mBtnOk.setEnabled(false);
            return;
        }

        mBtnOk.setEnabled(true);
        mBtnOk.setAlpha(1);
    }

    private void applyVerifyCode() {
        showVerifyCodeWaiting();
        if (mSmsRequestData != null) {
            mSmsRequestData.cancel();
        }
        // Type code 4 is used in find mode and 2 in modify mode. Replies go to
        // mSmsChangedListener, not to the activity, so they never reach the submit handler.
        mSmsRequestData = new SmsCodeTask(this, mPhone, mPageType == START_TYPE_FIND ? 4 : 2);
        mSmsRequestData.addListener(mSmsChangedListener);
        mSmsRequestData.execute();
        showVerifyCodeWaiting();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the runnable does not run after the activity is gone.
        mHandler.removeCallbacks(mTimeLaveRunnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.register_btn_ok:
                onBtnOkClick();
                break;
            case R.id.register_verify_request:
                applyVerifyCode();
                break;
        }
    }

    private void onBtnOkClick() {
        // Checks run in order: code of at least 4 characters, key of at least 6 (verifyKey shows
        // its own toast), then an exact match. For example, a 5-character key stops at the second
        // check with the "not enough" toast.
        if (!verifyVerifyCode()) {
            ToastUtils.getInstance().showToastRes(R.string.err_toast_invalid_verify_code);
            return;
        }
        if (!verifyKey()) {
            return;
        }
        if (!verifyKeyAgain()) {
            ToastUtils.getInstance().showToastRes(R.string.error_toast_invalid_key_again);
            return;
        }
        KeyboardUtil.setSoftInputVisible(this, mKeyAgain, false);
        mLoading.setVisibility(View.VISIBLE);
        if (mPageType == START_TYPE_FIND) {
            onFindOk();
        } else {
            onChangeOk();
        }
    }

    private void onFindOk() {
        if (mPasswdResetPostRequest != null) {
            mPasswdResetPostRequest.cancel();
        }
        // The arguments are the phone number, the new key and the SMS code, taken as typed without
        // trimming.
        mPasswdResetPostRequest = new PasswordResetRequest(this, mPhone, mKey.getText().toString(), mVerifyKey.getText().toString());
        mPasswdResetPostRequest.addListener(this);
        mPasswdResetPostRequest.executePost();
    }

    private void onChangeOk() {
        if (mChangePwdPostRequest != null) {
            mChangePwdPostRequest.cancel();
        }
        // No phone number is passed in modify mode, only the new key and the SMS code.
        mChangePwdPostRequest = new SetPasswordRequest(this, mKey.getText().toString(), mVerifyKey.getText().toString());
        mChangePwdPostRequest.addListener(this);
        mChangePwdPostRequest.executePost();
    }

    private boolean verifyVerifyCode() {
        if (mVerifyKey == null || mVerifyKey.getText() == null) {
            return false;
        }
        String str = mVerifyKey.getText().toString();
        if (str == null || str.length() < 4) {
            return false;
        }
        return true;
    }

    private boolean verifyKeyAgain() {
        if (mKeyAgain == null || mKeyAgain.getText() == null) {
            return false;
        }
        String strA = mKeyAgain.getText().toString();
        if (strA == null || strA.length() <= 0) {
            return false;
        }
        if (mKey == null || mKey.getText() == null) {
            return false;
        }
        String strB = mKey.getText().toString();
        // The comparison is exact and case-sensitive, and surrounding spaces count.
        return strA.equals(strB);
    }

    private boolean verifyKey() {
        if (mKey == null || mKey.getText() == null) {
            return false;
        }
        String str = mKey.getText().toString();
        if (str == null) {
            return false;
        } else if (str.length() < 6) {
            ToastUtils.getInstance().showToastRes(R.string.err_toast_key_not_enough);
            return false;
        }
        return true;
    }

    private BaseRequestTask.DataStatusListener mSmsChangedListener = new BaseRequestTask.DataStatusListener() {
        @Override
        public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
            // Success keeps the countdown running. Failure shows a specific toast, or the generic
            // one when showErrorCodeToast returns false.
            if (status == 0) {
                ToastUtils.getInstance().showToastRes(R.string.toast_get_verify_code_success);
            } else {
                if (!ToastUtils.getInstance().showErrorCodeToast(result)) {
                    ToastUtils.getInstance().showToastRes(R.string.toast_can_not_get_verify_code);
                }
                // The countdown is kept for result 6017 and reset for every other failure, so the
                // user can ask again at once.
                if (result != 6017) {
                    removeVerifyCodeWaiting();
                }
            }
        }
    };

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        // The reply is routed by mPageType rather than by requestTask, since only one kind of
        // submit request is used per mode.
        mLoading.setVisibility(View.GONE);
        if (mPageType == START_TYPE_MODIFY) {
            onModifyRequestChange(requestTask, status, result);
        } else {
            onResetRequestChange(requestTask, status, result);
        }
    }

    private void onResetRequestChange(BaseRequestTask.RequestThread requestTask, int status, int result) {
        if (status == 0) {
            // The token and user id are saved only when non-empty. The User built from the reply's
            // fields is dispatched as USER_PROFILE_QUERY whatever they hold.
            AppInit appInit = mPasswdResetPostRequest.getData();
            if (appInit != null && appInit != null) {
                if (!TextUtils.isEmpty(appInit.token)) {
                    UserManager.saveToken(this, appInit.token);
                }
                if (!TextUtils.isEmpty(appInit.uid)) {
                    UserManager.setUserId(this, appInit.uid);
                }
                User user = new User();
                user.gender = appInit.gender;
                user.user_phone = appInit.user_phone;
                user.user_name = appInit.user_name;
                user.avatar = appInit.avatar;
                user.user_id = appInit.uid;
                MessageBus.dispatch(new MessageBus.Message2(this, MessageBus.MessageType2.USER_PROFILE_QUERY, user));
            }
            ToastUtils.getInstance().showToastRes(R.string.toast_reset_key_sucess);
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing HomeActivity in the
            // task, which includes the reset screens below this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // A failed submit also re-enables the resend button at once, so the user can request a
            // fresh code.
            removeVerifyCodeWaiting();
            if (!ToastUtils.getInstance().showErrorCodeToast(result)) {
                ToastUtils.getInstance().showToastRes(R.string.toast_unknow_post_fail);
            }
        }
    }

    private void onModifyRequestChange(BaseRequestTask.RequestThread requestTask, int status, int result) {
        if (status == 0) {
            showToast(R.string.toast_reset_key_sucess);
            // Hands RESULT_OK to the activity that started this one with startModifyKey.
            setResult(RESULT_OK);
            finish();
        } else {
            removeVerifyCodeWaiting();
            if (!ToastUtils.getInstance().showErrorCodeToast(result)) {
                ToastUtils.getInstance().showToastRes(R.string.toast_unknow_post_fail);
            }
        }
    }

}
