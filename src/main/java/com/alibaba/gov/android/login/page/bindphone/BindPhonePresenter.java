/*
 * Drives the phone-binding page. Input events copy the typed phone number and SMS code into the
 * shared state. The send-code action requests an SMS and starts a countdown for that number. The
 * bind action submits the number and code together with the login token. Both requests run on an
 * IO thread and handle their JSON reply on the main thread, where setState re-renders the page.
 * The page closes after a successful bind or when the user taps skip.
 */
package com.alibaba.gov.android.login.page.bindphone;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.api.ZWAddUserInfoApi;
import com.alibaba.gov.android.login.api.ZWLoginSendSMSApi;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.util.CountDownHelper;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BindPhonePresenter extends BaseLoginPresenter<BindPhoneState> {

    private static final String TAG = BindPhonePresenter.class.getName();
    /**
     * Keeps a countdown for each phone number; sendSMS checks it so a number that is still
     * counting down cannot request another code.
     */
    private CountDownHelper countDownHelper = new CountDownHelper();

    public BindPhonePresenter(BindPhoneActivity context) {
        // The two timestamps start out equal and the countdown starts hidden; once a code is sent,
        // sendSMS overwrites them with the helper's start and end times.
        super(context,
                "epgov://login/bind_phone",
                new BindPhoneState(
                        null,
                        "请输入手机号码",
                        null,
                        "请输入验证码",
                        "获取验证码",
                        false,
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        "S后重发",
                        "下一步",
                        "跳过"));
    }

    @Override
    protected void initEvents() {
        registerEvent("sendSMSAction", (event -> {
            if (!LoginUtil.isPhoneNumber(state.phoneNum)) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            sendSMS(state.phoneNum);
        }));
        registerEvent("bindPhoneAction", (event -> {
            if (!LoginUtil.isPhoneNumber(state.phoneNum)) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            // A code that is missing or shorter than four characters is rejected before any
            // request is made; longer codes are sent unchanged.
            if (state.smsCode == null || state.smsCode.length() < 4) {
                ToastUtil.showToast("请输入正确的验证码");
                return;
            }
            addUserInfo();
        }));
        registerEvent("skipAction", (event -> {
            mActivity.finish();
        }));
    }

    @Override
    public void onEvent(TransformEvent event) {
        try {
            // The first event argument names the widget. Text changes only update state and do not
            // re-render, while the countdown end hides the timer and re-renders. A failed cast or
            // a missing argument is logged and the event is dropped.
            switch ((String) event.getArgs()[0]) {
                case "phoneInputArea":
                    state.phoneNum = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                case "smsInputArea":
                    state.smsCode = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                case "countDownFinish":
                    state.countDownVisible = false;
                    setState(state);
                    break;
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage(), e);
        }
    }

    private void sendSMS(String phoneNum) {
        // While this number's previous countdown is still running, the method returns silently,
        // with no toast.
        if (!countDownHelper.isCountDownFinish(phoneNum)) {
            return;
        }
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        zwHttpService.execute(new ZWLoginSendSMSApi(phoneNum, "bindphone"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The reply body is JSON text, and its boolean success flag decides the
                    // branch; on failure its errorMsg is shown and no countdown starts.
                    JSONObject resultObj = (JSONObject) JSON.parse(result.getResult());
                    if (!(boolean) resultObj.get("success")) {
                        ToastUtil.showToast(resultObj.get("errorMsg").toString());
                        return;
                    }
                    // The countdown starts only after the server accepts the request, and the
                    // state takes the helper's times for this number so the page can show the
                    // remaining wait.
                    countDownHelper.startCountDown(phoneNum);
                    state.countDownVisible = true;
                    state.countDownCurrentTime = countDownHelper.getStartCountDownTime(phoneNum);
                    state.countDownFutureTime = countDownHelper.getEndCountDownTime(phoneNum);
                    setState(state);
                }, error -> {
                    ToastUtil.showToast(error.toString());
                });
    }

    private void addUserInfo() {
        // Both the success and the error callback dismiss this dialog as their first step, so the
        // dialog closes whichever way the request ends.
        mActivity.showDialog();
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        JSONObject params = ZWAddUserInfoApi.buildPhoneNumParams(
                state.phoneNum,
                state.smsCode
        );
        zwHttpService.execute(new ZWAddUserInfoApi(LoginUtil.getToken(), params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mActivity.dismissDialog();
                    JSONObject resultObj = (JSONObject) JSON.parse(result.getResult());
                    // A reply that parses to null does nothing beyond closing the dialog; the page
                    // closes only when success is true.
                    if (resultObj!=null) {
                        if ((boolean) resultObj.get("success")) {
                            ToastUtil.showToast("绑定成功");
                            mActivity.finish();
                        } else {
                            ToastUtil.showToast(resultObj.get("errorMsg").toString());
                        }
                    }
                }, error -> {
                    mActivity.dismissDialog();
                    ToastUtil.showToast(error.toString());
                });
    }
}
