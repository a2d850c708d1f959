/*
 * Drives SMS-code login for one phone number. A code is requested as soon as the view is ready and
 * again on sendSMSAction, guarded by a per-number countdown in CountDownHelper. The code typed
 * into smsInputArea is kept in state, and verifyAction submits it together with the number. On
 * success the returned gsid is used to fetch user info, after which gotoNextPage may route to ID
 * binding and the activity finishes. Countdown start and end times are copied into state so the
 * page can render the timer, and countDownFinish hides it.
 */
package com.alibaba.gov.android.login.page.smslogin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.api.ZWLoginBySMSApi;
import com.alibaba.gov.android.login.api.ZWLoginSendSMSApi;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.page.bindid.BindIdActivity;
import com.alibaba.gov.android.login.util.CountDownHelper;
import com.alibaba.gov.android.login.util.LoginByFaceHelper;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SMSLoginPresenter extends BaseLoginPresenter<SMSLoginState> {
    private static final String TAG = SMSLoginPresenter.class.getName();
    /**
     * Its methods take the phone number, so the resend guard in sendSMS is checked per number.
     */
    private CountDownHelper countDownHelper = new CountDownHelper();

    public SMSLoginPresenter(SMSLoginActivity activity, String phoneNum) {
        super(activity, "epgov://login/sms",
                new SMSLoginState("我们已向手机号为 ", phoneNum, "用户发送验证码短", "信，请及时查看并输入", null, "获取验证码",
                        false, System.currentTimeMillis(), System.currentTimeMillis(), "S后重发", "下一步"));
    }

    @Override
    protected void viewReady() {
        super.viewReady();
        // Requests a code on entry so the user need not tap send. The countdown check stops a
        // repeat request if one is already running for this number.
        sendSMS(state.titlePhoneNum);
    }

    @Override
    protected void initEvents() {
        registerEvent("sendSMSAction", tesseractEvent -> sendSMS(state.titlePhoneNum));
        registerEvent("verifyAction", tesseractEvent -> {
            // Only the length is checked: a null code or one shorter than four characters is
            // rejected, while any longer text is sent as is.
            if (state.smsCode != null && state.smsCode.length() >= 4) {
                smsLogin();
            } else {
                ToastUtil.showToast("请输入正确的验证码");
            }
        });
    }

    @Override
    public void onEvent(TransformEvent event) {
        try {
            Object[] eventArgs = event.getArgs();
            String eventId = ((String) eventArgs[0]);
            switch (eventId) {
                case "smsInputArea":
                    state.smsCode = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                case "countDownFinish":
                    state.isCountDownVisible = false;
                    // Unlike the text input above, this change is pushed with setState so the page
                    // hides the timer.
                    setState(state);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage(), e);
        }
    }

    private void sendSMS(String titlePhoneNum) {
        // no new code while the countdown for this number is still running
        if (!countDownHelper.isCountDownFinish(titlePhoneNum)) {
            return;
        }
        IZWHttpService service = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        service.execute(new ZWLoginSendSMSApi(titlePhoneNum, "smsLogin"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    JSONObject response = ((JSONObject) JSON.parse(result.getResult()));
                    // A failed body shows the server message, but the countdown below still
                    // starts. The error callback does not start it.
                    if (!(Boolean) response.get("success")) {
                        ToastUtil.showToast(response.get("errorMsg").toString());
                    }
                    countDownHelper.startCountDown(titlePhoneNum);
                    state.isCountDownVisible = true;
                    // Start and end times are read from the helper for this number and then pushed
                    // to the page with setState.
                    state.countDownCurrentTime = countDownHelper.getStartCountDownTime(titlePhoneNum);
                    state.countDownFutureTime = countDownHelper.getEndCountDownTime(titlePhoneNum);
                    setState(state);

                }, error -> {
                    ToastUtil.showToast(error.toString());
                });
    }

    private void smsLogin() {
        mActivity.showDialog();
        IZWHttpService service = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        service.execute(new ZWLoginBySMSApi(state.titlePhoneNum, this.state.smsCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The dialog closes as soon as the response arrives, before the user-info
                    // lookup runs.
                    mActivity.dismissDialog();
                    JSONObject response = ((JSONObject) JSON.parse(result.getResult()));
                    if (((Boolean) response.get("success")).booleanValue()) {
                        JSONObject ja = response.getJSONObject("data");
                        // The gsid field of data is the token for the user-info lookup. Navigation
                        // and finish wait for that lookup to succeed.
                        String token = ja.getString("gsid");
                        LoginByFaceHelper.getUserInfo(token, mActivity, new LoginByFaceHelper.CallBack() {
                            @Override
                            public void onSuccessed(JSONObject userInfo) {
                                // ja is the data object from the login response, not the user
                                // info, because needRp is read from it.
                                gotoNextPage(ja);
                                mActivity.finish();
                            }

                            @Override
                            public void onFailed() {

                            }
                        });

                    } else {
                        ToastUtil.showToast(response.get("errorMsg").toString());
                    }

                }, error -> {
                    mActivity.dismissDialog();
                    ToastUtil.showToast(error.toString());
                });
    }

    final void gotoNextPage(JSONObject ja) {
        // The value is compared with the string "1", so a numeric 1 or a null data object causes
        // no navigation, and the caller just finishes.
        if (ja != null && "1".equals(ja.get("needRp"))) {
            gotoPage(BindIdActivity.getBindIdUrl(true));
        }
    }
}
