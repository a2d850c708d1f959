/*
 * Drives the first login page, where one field accepts either a phone number or an ID number. The
 * typed text and the privacy checkbox are kept in state. The check action validates them and asks
 * the server which login type applies to the account. The first entry of the reply picks the next
 * step: face verification, SMS login or closing the page. With no entry, the next page is chosen
 * by the input's format.
 */
package com.alibaba.gov.android.login.page.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.api.ZWLoginTypeApi;
import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.page.idlogin.IdLoginActivity;
import com.alibaba.gov.android.login.page.smslogin.SMSLoginActivity;
import com.alibaba.gov.android.login.util.LoginByFaceHelper;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginPresenter extends BaseLoginPresenter<MainLoginState> {

    public LoginPresenter(BaseLoginActivity context) {
        super(context,
                "epgov://login/main",
                new MainLoginState(
                        "您好~",
                        "欢迎登录警察叔叔",
                        "登录即表明同意",
                        "《隐私政策》",
                        "请输入手机号或身份证号",
                        "登录",
                        "https://portal.example/portal/page/athena-view.html?sceneCode=PRIVACY_POLICY&_tesseract_=true",
                        "https://gw.alicdn.com/tfs/TB1nsvspRBh1e4jSZFhXXcC9VXa-931-200.png",
                        false));
    }

    @Override
    protected void initEvents() {
        // The checks run in order: empty input, privacy not accepted, then format. The first
        // failure shows its toast and stops before any request is made.
        registerEvent("accountCheck", tesseractEvent -> {
            if (TextUtils.isEmpty(state.inputAccount)) {
                ToastUtil.showToast("身份证或手机号不能为空");
                return;
            }

            if (!state.privateCheck) {
                ToastUtil.showToast("请接受隐私协议政策");
                return;
            }

            if (!LoginUtil.isIDNumber(state.inputAccount) && !LoginUtil.isPhoneNumber(state.inputAccount)) {
                ToastUtil.showToast("请输入正确的手机号或身份证号");
                return;
            }
            getLoginType();
        });

        registerEvent("checkBoxChange", tesseractEvent -> {
            // This flips the flag instead of reading the widget, then re-renders so the checkbox
            // shows the new value.
            state.privateCheck = !state.privateCheck;
            setState(state);
        });
    }

    @Override
    public void onEvent(TransformEvent event) {
        try {
            // Text and checkbox changes update state without re-rendering; a malformed event is
            // dropped silently, with no log.
            switch ((String) event.getArgs()[0]) {
                case "inputArea":
                    state.inputAccount = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                case "privateCheckArea":
                    state.privateCheck = LoginUtil.getChecked((DXEvent) event.getEvent());
                    break;
            }

        } catch (Exception e) {
            //ignore
        }
    }

    private void getLoginType() {
        mActivity.showDialog();
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        zwHttpService.execute(new ZWLoginTypeApi(state.inputAccount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mActivity.dismissDialog();
                    JSONObject resultObj = (JSONObject) JSON.parse(result.getResult());
                    // data is read as an array and only its first object is used; an absent or
                    // empty array leaves data null, so gotoNextPage falls back to the input's
                    // format.
                    if ((boolean) resultObj.get("success")) {
                        JSONObject data = null;
                        JSONArray dataList = resultObj.getJSONArray("data");
                        if (dataList != null && dataList.size() > 0) {
                            data = dataList.getJSONObject(0);
                        }
                        gotoNextPage(data);
                    } else {
                        ToastUtil.showToast(resultObj.get("errorMsg").toString());
                    }
                }, error -> {
                    mActivity.dismissDialog();
                    ToastUtil.showToast(error.toString());
                });
    }

    private void gotoNextPage(JSONObject data) {
        // With no server hint, input in ID format goes to the ID login page and a phone number to
        // the SMS login page. The ID format is checked first, and input matching neither leaves
        // the user on this page.
        if (data == null || data.size() == 0) {
            if (LoginUtil.isIDNumber(state.inputAccount)) {
                gotoPage(IdLoginActivity.getIdLoginUrl(state.inputAccount));
                return;
            }
            if (LoginUtil.isPhoneNumber(state.inputAccount)) {
                gotoPage(SMSLoginActivity.getSMSLoginUrl(state.inputAccount));
                return;
            }
            return;
        }
        // Each case handles one type the server names; a non-null type that matches no case does
        // nothing.
        String loginType = (String) data.get("loginType");
        switch (loginType) {
            case "faceLogin":
                LoginByFaceHelper.loginByFaceViaBizKey(mActivity, state.inputAccount, (String) data.get("bizKey"), new LoginByFaceHelper.CallBack() {
                    @Override
                    public void onSuccessed(JSONObject data) {
                        // This data is the face result, which hides the server entry of the same
                        // name; needPhone "1" opens the bind-phone page before this page closes.
                        if (data != null && "1".equals(data.get("needPhone"))) {
                            gotoPage("epgov://login/bind_phone");
                        }
                        mActivity.finish();
                    }

                    @Override
                    public void onFailed() {
                    }
                });
                break;
            case "accountLogin":
                // accountLogin only closes this page and makes no further request.
                mActivity.finish();
                break;
            case "smsLogin":
                // The SMS page receives the server's accountLabel when it is non-empty, and
                // otherwise the raw input the user typed.
                String accountLabel = state.inputAccount;//手机号
                if (!TextUtils.isEmpty(data.getString("accountLabel"))) {
                    accountLabel = data.getString("accountLabel");
                }
                gotoPage(SMSLoginActivity.getSMSLoginUrl(accountLabel));
                break;
        }
    }
}
