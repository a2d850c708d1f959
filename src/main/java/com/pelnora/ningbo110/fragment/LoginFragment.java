/*
 * A phone-number and SMS-code login screen hosted by LoginActivity, whose loading indicator and
 * helper it drives. The phone field, code field and agreement checkbox together decide whether the
 * login button is enabled. A code request goes through PelnoRaApi.verifyELicense and, on success,
 * starts a 60-second resend countdown whose remaining seconds live in the resend button's tag. A
 * login request goes through PelnoRaApi.loginByPhone: on success it stores the returned token,
 * user id and lock settings and broadcasts the new user, and on status 6003 it opens
 * RegisterInfoActivity instead. Third-party login buttons hand off to the activity's helper, and
 * fifteen quick taps on the logo open ChangeDomainActivity.
 */
package com.pelnora.ningbo110.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.ChangeDomainActivity;
import com.pelnora.ningbo110.activity.LoginActivity;
import com.pelnora.ningbo110.activity.RegisterInfoActivity;
import com.pelnora.ningbo110.activity.ServerAgreementActivity;
import com.pelnora.ningbo110.entity.bean.UserDataBean;
import com.pelnora.ningbo110.entity.bean.ZlbEvent;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.ningbo110.widget.ReSizeScrollView;
import com.pelnora.util.AppSettings;
import com.pelnora.util.ClickFilter;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.ToastUtils;

import app.http.FailureListener;
import app.observe.HeadHolderSubscriber;
import app.databinding.MessageBus;
import app.user.UserManager;
import app.api.PelnoRaApi;
import app.api2.AbstractMoveRequest;
import app.api2.BaseRequestTask;

import rx.Subscription;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

public class LoginFragment extends Fragment implements View.OnClickListener, BaseRequestTask.DataStatusListener, ReSizeScrollView.OnKeyboardListener {

    // UI references.
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private View loginButton;
    private Button verifyRequestButton;
    private ReSizeScrollView scrollView;
    private IndeterminateLoadingView loadingView;
    private View logoView;
    private CheckBox agreeCheckBox;

    /**
     * Length of the resend countdown in seconds, written into verifyRequestButton's tag and
     * lowered by one on each tick of countdownRunnable.
     */
    private static final int COUNTDOWN_TIME = 60;
    /**
     * Runs countdownRunnable and resetTagRunnable with delays; onDestroyView removes only the
     * countdown callback from it.
     */
    private Handler handler = new Handler();
    /**
     * If one is held, attemptLogin cancels it before a new login starts, and DataStatusChanged
     * asks it for data or a result string.
     */
    private AbstractMoveRequest loginPresenter;
    /**
     * Holds the delayed resend scheduled after a sign-error reply, so onDestroy can cancel it.
     */
    private Subscription signErrorSubscription;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set up the login form.
        phoneEdit = view.findViewById(R.id.login_number);

        verifyCodeEdit = view.findViewById(R.id.login_verify_key);
        loginButton = view.findViewById(R.id.login_btn_ok);
        verifyRequestButton = view.findViewById(R.id.login_verify_request);
        loadingView = view.findViewById(R.id.loading);
        logoView = view.findViewById(R.id.login_logo);
        agreeCheckBox = view.findViewById(R.id.checkbox);
        // The logo's tag is the tap counter that logoClickListener unboxes to int, so it must hold
        // an Integer before the first tap.
        logoView.setTag(0);
        logoView.setOnClickListener(logoClickListener);
        scrollView = view.findViewById(R.id.scroll_view);
        scrollView.setFillViewport(true);
        scrollView.setKeyboardListener(this);
        // Pressing Done in the code field logs in only when the agreement box is ticked; returning
        // false leaves the event unconsumed, so the editor's own handling of the action still
        // runs.
        verifyCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE && agreeCheckBox.isChecked()) {
                    attemptLogin();
                }
                return false;
            }
        });
        loginButton.setOnClickListener(this);
        view.findViewById(R.id.wx_login).setOnClickListener(this);
        view.findViewById(R.id.qq_login).setOnClickListener(this);
        view.findViewById(R.id.wb_login).setOnClickListener(this);
        view.findViewById(R.id.login_agreement).setOnClickListener(this);
        view.findViewById(R.id.login_close).setOnClickListener(this);
        view.findViewById(R.id.btn_alilogin).setOnClickListener(this);
        view.findViewById(R.id.user_agreement).setOnClickListener(this);
        verifyRequestButton.setOnClickListener(this);

        // Set both buttons before any typing, so an empty phone field starts with login and resend
        // both disabled.
        refreshLoginButton();
        updateResendButton(true);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the phone re-checks both buttons; even with a valid length, a
                // running countdown (tag above 0) keeps the resend button disabled.
                refreshLoginButton();
                updateResendButton(true);
            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginButton();
            }
        });

        agreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLoginButton();
            }
        });
    }

    /**
     * Enables the login button only when the phone has at least 11 characters, the code has at
     * least 4 and the agreement is ticked, otherwise disabling it at half opacity. With an
     * 11-character phone and a 3-character code the button stays disabled. It checks length only;
     * the leading-digit and exact-length rules are applied later in attemptLogin.
     */
    private void refreshLoginButton() {
        if (getActivity() == null) {
            return;
        }
        if (phoneEdit.getText().length() < 11) {
            loginButton.setAlpha(0.5f);
            loginButton.setEnabled(false);
            return;
        }

        if (verifyCodeEdit.getText().length() < 4) {
            loginButton.setAlpha(0.5f);
            loginButton.setEnabled(false);
            return;
        }

        if (!agreeCheckBox.isChecked()) {
            loginButton.setAlpha(0.5f);
            loginButton.setEnabled(false);
            return;
        }
        loginButton.setAlpha(1f);
        loginButton.setEnabled(true);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * One countdown tick: reads the seconds left from the resend button's tag, lowers the count by
     * one and reposts itself one second later while time remains. Started at 60, the first tick
     * shows 59, and after the sixtieth tick the tag reaches 0, the text and colour reset and the
     * loading view is hidden.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }
            if (verifyRequestButton != null) {
                if (verifyRequestButton.getTag() != null && verifyRequestButton.getTag() instanceof Integer) {
                    Integer time = (Integer) verifyRequestButton.getTag();
                    time--;
                    verifyRequestButton.setTag(time);
                    if (time > 0) {
                        verifyRequestButton.setText(getString(R.string.login_resend_verify_code, time));
                        handler.postDelayed(countdownRunnable, 1000);
                    } else {
                        verifyRequestButton.setTextColor(getResources().getColor(R.color.gray6));
                        verifyRequestButton.setText(R.string.login_resend_verify_code_1);
                        loadingView.setVisibility(View.GONE);
                    }

                }
            }
            // Passing false skips the phone-length check, so only the tag decides: disabled while
            // seconds remain, enabled again at 0 whatever the phone length.
            updateResendButton(false);
        }
    };

    @Override
    public void onDestroyView() {
        // Drops a pending tick so the countdown does not touch views after they are gone.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Every branch uses the host cast to LoginActivity, so this fragment only works inside
        // that activity.
        if (getActivity() == null) {
            return;
        }
        int id = view.getId();
        LoginActivity activity = (LoginActivity) getActivity();
        switch (id) {
            case R.id.wx_login:
                // Social logins start only when ToastUtils reports a network connection; otherwise
                // the tap does nothing here.
                if (ToastUtils.getInstance().isNetworkConnected()) {
                    activity.helper.loginWithWeChat();
                }
                break;
            case R.id.qq_login:
                if (ToastUtils.getInstance().isNetworkConnected()) {
                    activity.helper.loginWithQQ();
                }
                break;
            case R.id.wb_login:
                if (ToastUtils.getInstance().isNetworkConnected()) {
                    activity.helper.loginWithWeibo();
                }
                break;
            case R.id.login_close:
                activity.onBackPressed();
                break;
            case R.id.login_agreement:
            case R.id.user_agreement:
                // Agreement type 1 is sent for login_agreement and 2 for user_agreement, passed in
                // the "agreementType" extra.
                int type;
                if (view.getId() == R.id.login_agreement) {
                    type = 1;
                } else {
                    type = 2;
                }
                activity.startActivity(
                        new Intent().setClass(getActivity(), ServerAgreementActivity.class).putExtra("agreementType", type));
                break;
            case R.id.login_btn_ok:
                attemptLogin();
                break;
            case R.id.login_verify_request:
                if (ToastUtils.getInstance().isNetworkConnected()) {
                    requestVerifyCodeIfPhoneValid();
                }
                break;
            case R.id.btn_alilogin:
                // Alipay login also needs ClickFilter to allow the click, unlike the other
                // third-party buttons.
                if (ToastUtils.getInstance().isNetworkConnected() && ClickFilter.isClickAllowed()) {
                    activity.helper.loginWithAlipay();
                }
                break;
        }
    }

    private void requestVerifyCodeIfPhoneValid() {
        // isPhoneValid also requires a leading "1", so a phone that enabled the resend button by
        // length alone can still be rejected here with a toast.
        if (!isPhoneValid()) {
            ToastUtils.getInstance().showToastRes(R.string.err_toast_invalid_phone);
            return;
        }
        requestVerifyCodeWithLoading();
    }

    private BaseRequestTask.DataStatusListener verifyCodeRequestListener = new BaseRequestTask.DataStatusListener() {
        // Success (status 0) shows a toast and moves focus to the code field; any other status
        // shows an error built from the task and result, with the generic verify-code message as
        // fallback.
        @Override
        public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status,
                                      int result) {
            if (status == 0) {
                ToastUtils.getInstance().showToastRes(R.string.toast_get_verify_code_success);
                if (verifyCodeEdit != null) {
                    verifyCodeEdit.requestFocus();
                }
            } else {
                ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.toast_can_not_get_verify_code));
            }
        }
    };

    private void requestVerifyCodeWithLoading() {
        sendVerifyCodeRequest();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the phone text with argument 1 to verifyELicense and shows the loading view until a
     * final answer arrives. A sign-error reply keeps the loading view visible and resends after
     * one second, repeating until a reply without sign error comes or onDestroy cancels the
     * pending resend.
     */
    private void sendVerifyCodeRequest() {
        loadingView.setVisibility(View.VISIBLE);
        PelnoRaApi.getInstance().verifyELicense(phoneEdit.getText().toString(), 1, new FailureListener<LWBean<Object>>() {
            @Override
            public void onFail(Throwable e) {
                // A transport failure hides the loading view and shows the exception's message; no
                // countdown starts, so the resend button stays usable.
                loadingView.setVisibility(View.GONE);
                ToastUtils.getInstance().showToast(e.getMessage());
            }

            @Override
            public void onSuccess(LWBean<Object> objectLWBean) {
                // A reply that arrives after the fragment is detached is dropped, with no toast
                // and no countdown.
                if (getActivity() == null) {
                    return;
                }
                if (objectLWBean.isSignError()) {
                    // retry the request after one second
                    signErrorSubscription = rx.Observable.just("").delay(1L, TimeUnit.SECONDS).subscribe(new HeadHolderSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            sendVerifyCodeRequest();
                        }
                    });
                } else {
                    loadingView.setVisibility(View.GONE);
                    // Error 0 means the code was sent; only then does the countdown start, so a
                    // rejected request can be retried at once.
                    if (objectLWBean.error == 0) {
                        ToastUtils.getInstance().showToastRes(R.string.toast_get_verify_code_success);
                        startResendCountdown();
                        if (verifyCodeEdit != null) {
                            verifyCodeEdit.requestFocus();
                        }
                    } else {
                        objectLWBean.errorToast();
                    }
                }
            }
        });
    }

    /**
     * Puts 60 in the tag, greys the text, and removes any pending tick before posting a new one,
     * so only one chain of ticks runs at a time.
     */
    private void startResendCountdown() {
        verifyRequestButton.setTag(COUNTDOWN_TIME);
        verifyRequestButton.setTextColor(getResources().getColor(R.color.grayb));
        verifyRequestButton.setText(getString(R.string.login_resend_verify_code, COUNTDOWN_TIME));
        handler.removeCallbacks(countdownRunnable);
        handler.postDelayed(countdownRunnable, 1000);
        // With the tag now at 60, this disables the button until the countdown ends.
        updateResendButton(false);
    }

    /**
     * 更新重新获取验证码按钮
     */
    private void updateResendButton(boolean checkPhone) {
        // Sets the resend button's state in two stages. With checkPhone true it first enables it
        // and uses the theme colour when the phone has 11 or more characters, otherwise disabling
        // and greying it. Then a numeric tag overrides the enabled state: seconds left disable the
        // button, 0 enables it. For example an 11-character phone with 30 seconds left ends
        // disabled. Before the first countdown the tag is null, so phone length alone decides.
        if (verifyRequestButton == null || phoneEdit == null) {
            return;
        }
        if (checkPhone) {
            if (phoneEdit.getText().length() < 11) {
                verifyRequestButton.setEnabled(false);
                verifyRequestButton.setTextColor(getResources().getColor(R.color.grayb));
            } else {
                verifyRequestButton.setTextColor(getResources().getColor(R.color.theme));
                verifyRequestButton.setEnabled(true);
            }
        }
        if (verifyRequestButton.getTag() != null && verifyRequestButton.getTag() instanceof Integer) {
            Integer time = (Integer) verifyRequestButton.getTag();
            if (time > 0) {
                verifyRequestButton.setEnabled(false);
            } else {
                verifyRequestButton.setEnabled(true);
            }
        }
    }

    /**
     * Attempts to sign in or register the account specified by the login form.
     * If there are form errors (invalid phone, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {
        // Checks run in a fixed order: phone first (with a toast), then code (which toasts
        // itself), before any loading is shown, so a rejected form never reaches the network.
        if (getActivity() == null) {
            return;
        }
        if (!isPhoneValid()) {
            ToastUtils.getInstance().showToastRes(R.string.err_toast_invalid_phone);
            return;
        }

        // The code must be exactly 4 characters here, while the button enables at 4 or more, so a
        // 5-character code enables the button but fails at this point.
        if (!isVerifyCodeValid()) {
            return;
        }

        showLoading(true);

        if (loginPresenter != null) {
            loginPresenter.cancel();
        }

        // Hides the keyboard from the code field before the request goes out.
        KeyboardUtil.setSoftInputVisible(getActivity(), verifyCodeEdit, false);

        requestLogin();
    }


    /**
     * Shows or hides the activity's loading indicator.
     */
    private void showLoading(final boolean show) {
        // Forwards to LoginActivity.showLoading, the activity-wide indicator, separate from this
        // fragment's own loadingView.
        if (getActivity() == null) {
            return;
        }
        LoginActivity activity = (LoginActivity) getActivity();
        activity.showLoading(show);
    }

    private boolean isVerifyCodeValid() {
        // A missing field or text returns false without a toast; only a wrong length shows one.
        if (verifyCodeEdit == null || verifyCodeEdit.getText() == null) {
            return false;
        }
        String code = verifyCodeEdit.getText().toString();
        if (code.length() != 4) {
            ToastUtils.getInstance().showToastRes(R.string.err_toast_invalid_verify_code);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Accepts a phone with at least 11 characters that starts with "1": an 11-character text
     * beginning with 1 passes, the same length beginning with 2 fails, and a 12-character text
     * beginning with 1 also passes.
     */
    private boolean isPhoneValid() {
        if (phoneEdit == null || phoneEdit.getText() == null) {
            return false;
        }
        String phone = phoneEdit.getText().toString();
        return (phone.length() >= 11 && phone.startsWith("1"));
    }

    @Override
    public void onKeyboardShow(int l, int t, int oldt) {
        // When the keyboard appears, scrolls vertically to the login button's bottom edge minus
        // the first callback argument, keeping the x position at 0.
        scrollView.smoothScrollTo(0, loginButton.getBottom() - l);
    }

    @Override
    public void onKeyboardHide(int l, int t, int oldt) {
    }

    /**
     * Request-task callback: always hides the activity indicator, asks the presenter for its data
     * on status 0, and otherwise shows an error built from the task and result with the generic
     * login-failure message as fallback.
     */
    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status,
                                  int result) {
        if (getActivity() == null) {
            return;
        }
        LoginActivity activity = (LoginActivity) getActivity();
        showLoading(false);
        if (status == 0) {
            loginPresenter.getData();
        } else {
            // Result 6003 produces no error toast.
            if (result == 6003) {
                loginPresenter.getResultString();
            } else {
                ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.err_toast_login_fail));
            }
        }
    }


    // Tapping the logo 15 times in quick succession opens the domain switcher.
    private View.OnClickListener logoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap adds one to the counter and restarts a 500 ms reset, so a pause longer than
            // that returns it to 0. The fifteenth tap opens ChangeDomainActivity without storing
            // 15, so the tag stays at 14 and a further tap within 500 ms opens it again.
            int cur = (int) logoView.getTag();
            cur ++;
            handler.removeCallbacks(resetTagRunnable);
            if (cur >= 15) {
                ChangeDomainActivity.start(getActivity());
            } else {
                logoView.setTag(cur);
            }
            handler.postDelayed(resetTagRunnable, 500);
        }
    };

    /**
     * Resets the logo tap counter once taps stop for 500 ms.
     */
    private Runnable resetTagRunnable = new Runnable() {
        @Override
        public void run() {
            if (logoView != null) {
                logoView.setTag(0);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending sign-error resend so no verification request goes out after the
        // fragment is destroyed.
        if (this.signErrorSubscription != null) {
            this.signErrorSubscription.unsubscribe();
            this.signErrorSubscription = null;
        }
    }

    /**
     * Sends the phone and code texts to loginByPhone. The local loading view shows until any
     * reply, and the activity indicator shown by attemptLogin is also hidden then.
     */
    private void requestLogin() {
        loadingView.setVisibility(View.VISIBLE);
        PelnoRaApi.getInstance().loginByPhone(phoneEdit.getText().toString(), verifyCodeEdit.getText().toString(), new FailureListener<LWBean<UserDataBean>>() {
            @Override
            public void onFail(Throwable e) {
                // A transport failure hides both indicators and shows the exception's message.
                showLoading(false);
                loadingView.setVisibility(View.GONE);
                ToastUtils.getInstance().showToast(e.getMessage());
            }

            @Override
            public void onSuccess(LWBean<UserDataBean> userDataLWBean) {
                loadingView.setVisibility(View.GONE);
                showLoading(false);
                // Both indicators are hidden before the detach check, so a late reply still clears
                // them.
                int status = userDataLWBean.error;
                if (getActivity() == null) {
                    return;
                }
                LoginActivity activity = (LoginActivity) getActivity();
                if (status == 0) {
                    UserDataBean userDataBean = userDataLWBean.data;
                    if (userDataBean != null) {
                        // The token and user id are stored only when non-empty; otherwise the save
                        // calls are skipped.
                        if (!TextUtils.isEmpty(userDataBean.token)) {
                            UserManager.saveToken(activity, userDataBean.token);
                        }
                        if (!TextUtils.isEmpty(userDataBean.uid)) {
                            UserManager.setUserId(activity, userDataBean.uid);
                        }
                        User user = new User();
                        user.gender = userDataBean.gender;
                        user.user_phone = userDataBean.user_phone;
                        user.user_name = userDataBean.user_name;
                        user.avatar = userDataBean.avatar;
                        user.user_id = userDataBean.uid;
                        if (!TextUtils.isEmpty(userDataBean.fingerprint_pwd)) {
                            // The fingerprint flag is set only when this text parses as an integer
                            // equal to 1, so the field must hold an integer string.
                            AppSettings.setOpenFlag(Integer.parseInt(userDataBean.fingerprint_pwd) == 1);
                        }
                        // A returned gesture password is saved and turns the gesture lock on;
                        // without one the lock is turned off and both stored gesture values are
                        // set to empty strings.
                        if (!TextUtils.isEmpty(userDataBean.ges_pwd)) {
                            UserManager.saveGesturePwd(activity, userDataBean.ges_pwd);
                            AppSettings.setGestureLock(true);
                        } else {
                            AppSettings.setGestureLock(false);
                            UserManager.saveGestureRc4Pwd(getActivity(), "");
                            UserManager.saveGesturePwd(getActivity(), "");
                        }
                        // Three messages go out in order: profile query and login, both carrying
                        // the new User, then a car-binding change carrying null.
                        MessageBus.dispatch(new MessageBus.Message2(activity, MessageBus.MessageType2.USER_PROFILE_QUERY, user));
                        MessageBus.dispatch(new MessageBus.Message2(activity, MessageBus.MessageType2.USER_LOGIN, user));
                        MessageBus.dispatch(new MessageBus.Message2(activity, MessageBus.MessageType2.USER_CAR_BIND_CHANGE_SUCCESS, null));
                    }
                    // Runs for every status 0, even when data is null and nothing was stored.
                    activity.helper.onLoginSuccess();
                    EventBus.getDefault().post(new ZlbEvent());
                } else {
                    if (status == 6003) {
                        // the account still needs its profile filled in
                        String xtoken = userDataLWBean.data.xtoken;
                        RegisterInfoActivity.start(activity, xtoken);
                        return;
                    }
                    // Any other non-zero status shows the server's message text.
                    ToastUtils.getInstance().showToast(userDataLWBean.message);
                }
            }
        });
    }
}
