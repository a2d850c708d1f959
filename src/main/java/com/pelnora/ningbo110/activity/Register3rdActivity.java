/*
 * Completes a sign-up that began with a third-party login by binding a phone number confirmed with
 * an SMS code. start passes the open id, token, type and x_token extras. onCreate reads them and
 * fetches the third-party profile for that type, keeping it in mUser and its raw JSON in
 * mOtherInfo. The user requests a code, which starts a 60-second countdown stored in the request
 * button's tag and driven by mHandler, then enters the code. OK sends a Register3rdRequest, and
 * DataStatusChanged saves the token and user id, announces the login and returns to HomeActivity.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.AppInit;
import com.pelnora.ningbo110.model.User;
import com.pelnora.util.DebugLog;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;
import app.user.UserManager;
import app.net.NetClient;
import app.api2.BaseRequestTask;
import app.api2.Register3rdRequest;
import app.api2.SmsCodeRequest;
import app.databinding.MessageBus;
import app.weibo.api.UserApi;

import org.json.JSONObject;

public class Register3rdActivity extends BaseActivity implements View.OnClickListener, BaseRequestTask.DataStatusListener {

    /**
     * Selects the login source as described above onCreate's switch; it defaults to 1 when the
     * extra is missing.
     */
    private int mType;
    /**
     * Raw profile JSON sent with the registration; it stays empty when no profile was fetched.
     */
    private String mOtherInfo = "";
    private User mUser;
    private View mLoading;
    private EditText mPhone;
    private EditText mCode;
    private View mOk;
    private Button mBtnRequestCode;
    private Tencent mTencent;
    private SmsCodeRequest mSmsRequestData;
    private Register3rdRequest mRegisterData;
    private String mAccessToken;
    private String mOpenId;
    private String mXToken;
    private Oauth2AccessToken mWBOauth2AccessToken;
    /**
     * Created together with the activity, so the countdown runnable posted to it runs on the main
     * thread and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Handles SMS code results on its own listener, so DataStatusChanged on the activity deals
     * only with the registration result.
     */
    private BaseRequestTask.DataStatusListener mSmsChangedListener = new BaseRequestTask.DataStatusListener() {
        @Override
        public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int s, int what) {
            if (s == 0) {
                ToastUtils.getInstance().showToastRes(R.string.toast_get_verify_code_success);
                if (mCode != null) {
                    mCode.requestFocus();
                }
            } else {
                ToastUtils.getInstance().getErrorMessage(requestTask, what, getString(R.string.toast_can_not_get_verify_code));
            }
        }
    };

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void start(Context context, String openId, String token, int type, String unionId, String xToken) {
        context.startActivity(new Intent().setClass(context, Register3rdActivity.class)
                .putExtra("x_token", xToken).putExtra("open_id", openId)
                .putExtra("union_id", unionId).putExtra("token", token)
                .putExtra("type", type));
    }

    public static void startForWb(Context context, Oauth2AccessToken token, String x_token) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 1);
        mXToken = intent.getStringExtra("x_token");
        // For Weibo the token is parsed from the whole extras bundle. If it cannot be parsed, the
        // screen finishes before any layout is set, and the return stops the view lookups below
        // from running.
        if (mType == 3) {
            mWBOauth2AccessToken = Oauth2AccessToken.parseAccessToken(intent.getExtras());
            if (mWBOauth2AccessToken == null) {
                showToast(R.string.toast_wb_login_fail);
                finish();
                return;
            }
            mOpenId = mWBOauth2AccessToken.getUid();
        } else {
            mOpenId = intent.getStringExtra("open_id");
            mAccessToken = intent.getStringExtra("token");
        }

        setContentView(R.layout.activity_register_3rd);
        mLoading = findViewById(R.id.loading);
        mPhone = (EditText) findViewById(R.id.register_number);
        mBtnRequestCode = (Button) findViewById(R.id.register_verify_request);
        mCode = (EditText) findViewById(R.id.register_verify_key);
        mOk = findViewById(R.id.register_btn_ok);
        mBtnRequestCode.setOnClickListener(this);
        mOk.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.login_agreement).setOnClickListener(this);
        findViewById(R.id.user_agreement).setOnClickListener(this);

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkVerifyBtn();
                checkOkBtn();
            }
        });
        mCode.addTextChangedListener(new TextWatcher() {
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
        // 1: WeChat, 2: QQ, 3: Weibo
        switch (mType) {
            case 1:
                requestWXData();
                break;
            case 2:
                requestQQData();
                break;
            case 3:
                requestWBData();
                break;
        }
        // Sets the starting enabled state of both buttons before the user types anything.
        checkVerifyBtn();
        checkOkBtn();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown tick so the runnable does not run after the activity is
        // destroyed.
        removeVerifyCodeWaiting();
        super.onDestroy();
    }

    /**
     * OK needs a phone of exactly 11 characters and a code of at least 4. For example, an 11-digit
     * phone with code "123" stays disabled, and with "1234" it becomes enabled.
     */
    private void checkOkBtn() {
        if (mPhone.getText().length() != 11) {
            mOk.setAlpha(0.5F);
            mOk.setEnabled(false);
        } else if (mCode.getText().length() <= 3) {
            mOk.setAlpha(0.5F);
            mOk.setEnabled(false);
        } else {
            mOk.setEnabled(true);
            mOk.setAlpha(1.0F);
        }
    }

    /**
     * Downloads the WeChat profile with the access token and open id on a background task, mapping
     * sex, headimgurl and nickname. A profile is returned only when nickname is non-empty;
     * otherwise, or when parsing fails, run returns null. result then stores that value, null
     * included, in mUser, and onBtnOkClick falls back to the phone number when it is null.
     */
    private void requestWXData() {
        AsyncExecutor2.execute(new AsyncTask2<User>() {
            @Override
            public User run() {
                // The positional placeholders put the access token first and the open id second.
                String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%1$s&openid=%2$s", mAccessToken, mOpenId);
                String res = NetClient.downloadString(Register3rdActivity.this, url);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    User user = new User();
                    user.gender = jsonObject.optInt("sex");
                    user.avatar = jsonObject.optString("headimgurl");
                    user.user_name = jsonObject.optString("nickname");
                    if (!TextUtils.isEmpty(user.user_name)) {
                        mOtherInfo = res;
                        return user;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void result(User data) {
                mUser = data;
            }
        });
    }

    private void requestWBData() {
        UserApi userApi = new UserApi(PelnoRaApp.getAppContext(), "YOUR_WEIBO_APP_KEY", mWBOauth2AccessToken);
    }

    /**
     * Creates a Tencent instance and asks the QQ SDK for the user's profile; onComplete maps
     * nickname, gender and figureurl_qq_2. mUser and mOtherInfo are set only when a nickname is
     * present. Errors and cancellation leave mUser as it was, so registration falls back to the
     * phone number.
     */
    private void requestQQData() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", PelnoRaApp.getAppContext());
        final UserInfo info = new UserInfo(PelnoRaApp.getAppContext(), mTencent.getQQToken());
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    DebugLog.logDebug("requestQQData", o.toString());
                    JSONObject jsonObject = new JSONObject(o.toString());
                    User user = new User();
                    user.user_name = jsonObject.optString("nickname");
                    // A gender string equal to the literal shown maps to 1; any other value,
                    // including a missing one, maps to 2.
                    user.gender = "男".equals(jsonObject.optString("gender")) ? 1 : 2;
                    user.avatar = jsonObject.optString("figureurl_qq_2");
                    if (!TextUtils.isEmpty(user.user_name)) {
                        mUser = user;
                        mOtherInfo = o.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void showLoading(boolean show) {
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_verify_request:
                onRequestCodeClick();
                break;
            case R.id.register_btn_ok:
                onBtnOkClick();
                break;
            case R.id.login_agreement:
                startActivity(new Intent().setClass(this, ServerAgreementActivity.class)
                        .putExtra("agreementType", 1));
                break;
            case R.id.user_agreement:
                startActivity(new Intent().setClass(this, ServerAgreementActivity.class)
                        .putExtra("agreementType", 2));
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * The checks run in this order: hide the keyboard, require a code of at least 4 characters,
     * then reject a phone shorter than 11 characters.
     */
    private void onBtnOkClick() {
        KeyboardUtil.setSoftInputVisible(this, mCode, false);
        if (!verifyVerifyCode()) {
            ToastUtils.getInstance().showToastRes(R.string.err_toast_invalid_verify_code);
            return;
        }

        if (mPhone.getText().length() < 11) {
            showToast(R.string.err_toast_invalid_phone);
            return;
        }

        String phone = mPhone.getText().toString();
        // No profile from the third-party account: fall back to the phone number as name.
        if (mUser == null) {
            // In this fallback, gender is set to 1 and avatar stays unset.
            mUser = new User();
            mUser.user_name = phone;
            mUser.gender = 1;
        }

        showLoading(true);
        // The request is kept in a field because DataStatusChanged reads its result through
        // getData.
        mRegisterData = new Register3rdRequest(this, phone, mCode.getText().toString(),
                mXToken, mUser.user_name, mUser.gender, mUser.avatar, mOtherInfo);
        mRegisterData.addListener(this);
        mRegisterData.executePost();
    }

    /**
     * Checks only the length of the code, returning true for 4 or more characters; the characters
     * themselves are not checked.
     */
    private boolean verifyVerifyCode() {
        if (mCode != null && mCode.getText() != null) {
            String code = mCode.getText().toString();
            if (code == null || code.length() < 4) {
                return false;
            }
            return true;
        }
        return false;
    }

    private void onRequestCodeClick() {
        if (mPhone.getText().length() < 11) {
            showToast(R.string.err_toast_invalid_phone);
            return;
        }

        applyVerifyCode();
    }

    /**
     * The countdown starts before the request is sent, so the button stays disabled even if
     * sending fails; any earlier SMS request is cancelled first.
     */
    private void applyVerifyCode() {
        showVerifyCodeWaiting();
        if (mSmsRequestData != null) {
            mSmsRequestData.cancel();
        }
        mSmsRequestData = new SmsCodeRequest(this, mPhone.getText().toString(), 3);
        mSmsRequestData.addListener(mSmsChangedListener);
        mSmsRequestData.executePost();
    }

    /**
     * Stores 60 seconds in the button tag, shows it in the label and schedules the first tick one
     * second later.
     */
    private void showVerifyCodeWaiting() {
        mBtnRequestCode.setTag(60);
        mBtnRequestCode.setText(getString(R.string.login_resend_verify_code, 60));
        mHandler.postDelayed(mTimeLaveRunnable, 1000);
        checkVerifyBtn();
    }

    /**
     * Resetting the tag to 0 lets checkVerifyBtn enable the button again, provided the phone is
     * long enough.
     */
    private void removeVerifyCodeWaiting() {
        mHandler.removeCallbacks(mTimeLaveRunnable);
        if (mBtnRequestCode != null) {
            mBtnRequestCode.setTag(0);
            mBtnRequestCode.setText(R.string.login_resend_verify_code_1);
        }
        checkVerifyBtn();
    }

    /**
     * The button is enabled only when the phone has at least 11 characters and the tag is not a
     * positive Integer. For example, a tag of 45 keeps it disabled, and 0 or no tag enables it.
     */
    private void checkVerifyBtn() {
        if (mBtnRequestCode == null || mPhone == null) {
            return;
        }
        if (mPhone.getText().length() < 11) {
            mBtnRequestCode.setEnabled(false);
            return;
        }

        if (mBtnRequestCode.getTag() != null && mBtnRequestCode.getTag() instanceof Integer) {
            Integer time = (Integer) mBtnRequestCode.getTag();
            if (time > 0) {
                mBtnRequestCode.setEnabled(false);
                return;
            }
        }
        mBtnRequestCode.setEnabled(true);
    }

    // Counts down the seconds left until a new verify code may be requested.
    private Runnable mTimeLaveRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBtnRequestCode != null && mBtnRequestCode.getTag() != null && mBtnRequestCode.getTag() instanceof Integer) {
                Integer time = (Integer) mBtnRequestCode.getTag();
                // Each tick lowers the tag by one and posts itself again while the value is above
                // zero. Starting from 60, the tick that reaches 0 restores the plain label and
                // posts no further tick, so there are 60 ticks in about 60 seconds.
                time--;
                mBtnRequestCode.setTag(time);
                if (time > 0) {
                    mBtnRequestCode.setText(getString(R.string.login_resend_verify_code, time));
                    mHandler.postDelayed(mTimeLaveRunnable, 1000);
                } else {
                    mBtnRequestCode.setText(R.string.login_resend_verify_code_1);
                }
            }
            // Runs on every tick so the button becomes enabled again once the count reaches 0.
            checkVerifyBtn();
        }
    };

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int s, int what) {
        // The spinner is hidden for both success and failure.
        showLoading(false);

        if (s == 0) {
            AppInit result = mRegisterData.getData();
            if (result != null) {
                if (result != null) {
                    if (!TextUtils.isEmpty(result.token)) {
                        // The token and the user id are stored only when the server returned
                        // non-empty values.
                        UserManager.saveToken(this, result.token);
                    }
                    if (!TextUtils.isEmpty(result.uid)) {
                        UserManager.setUserId(this, result.uid);
                    }
                    User user = new User();
                    user.gender = result.gender;
                    user.user_phone = result.user_phone;
                    user.user_name = result.user_name;
                    user.avatar = result.avatar;
                    user.user_id = result.uid;
                    // Records which login type produced this account before the profile and login
                    // messages are sent.
                    UserManager.setSource(mType);
                    MessageBus.dispatch(new MessageBus.Message2(this, MessageBus.MessageType2.USER_PROFILE_QUERY, user));
                    MessageBus.dispatch(new MessageBus.Message2(this, MessageBus.MessageType2.USER_LOGIN, user));
                }
            }

            ToastUtils.getInstance().showToastRes(R.string.toast_register_success);
            // Sends a local broadcast with this action, then opens HomeActivity with
            // FLAG_ACTIVITY_CLEAR_TOP and closes this screen.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent().setAction("action.force_stop_move"));
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // On failure the countdown is cleared, so the user can request a new code straight
            // away.
            removeVerifyCodeWaiting();
            ToastUtils.getInstance().getErrorMessage(requestTask, what, getString(R.string.err_toast_phone_bind_fail));
        }
    }
}
