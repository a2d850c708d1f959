/*
 * Collects an account and password from a templated login page and checks them through the shared
 * verify API. onEvent copies each input's text into state as the user types. The loginWithPassword
 * event then checks that both fields are filled before doVerify sends them. doVerify shows a
 * dialog: on failure it closes the dialog and reports the error, and on success it forwards the
 * returned data and finishes the activity. A global-layout listener on the recycler view reapplies
 * password masking.
 */
package com.alibaba.gov.android.login.page.pw;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IVerifyAPI;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.R;
import com.alibaba.gov.android.login.WrapperThirdPartVerifyCallback;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.util.GlobalHolder;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class PWPresenter extends BaseLoginPresenter<PWState>{
    private static final String TAG = PWPresenter.class.getName();
    public PWPresenter(PWActivity activity) {
        super(activity, "epgov://login/pw", new PWState());
    }

    @Override
    protected void initEvents() {
        registerEvent("loginWithPassword", tesseractEvent -> {
            // TextUtils.isEmpty is true for null as well as empty text, so a field that never got
            // an input event is caught here before any request is made.
            if (TextUtils.isEmpty(state.account)) {
                ToastUtil.showToast("请输入账号");
                return;
            }
            if (TextUtils.isEmpty(state.password)) {
                ToastUtil.showToast("请输入密码");
                return;
            }

            doVerify(state.account, state.password);
        });
    }

    @Override
    protected void viewReady() {
        super.viewReady();
        final View recycleView = mActivity.findViewById(R.id.tesseract_recycler_view);
        // The listener is never removed, so hidePassWord runs again after every layout pass of the
        // list and the masking is reapplied each time.
        recycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LoginUtil.hidePassWord(recycleView);
            }
        });
    }

    @Override
    public void onEvent(TransformEvent event) {
        try {

            Object[] eventArgs = event.getArgs();
            // The first argument names the input. Any cast or index failure falls into the catch
            // below and is only logged, leaving state unchanged.
            String eventId = ((String) eventArgs[0]);

            switch (eventId) {
                case "input_name_area":
                    // The value is only stored, not pushed with setState, because it is read later
                    // when the login event fires.
                    state.account = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                case "input_password_area":
                    state.password = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage(), e);
        }
    }

    private void doVerify(String account, String psw) {
        mActivity.showDialog();
        GlobalHolder.sVerifyAPI.verifyByAccount(account, psw, new IVerifyAPI.IVerifyAPICallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // The API call can reach onSuccess and still carry success false in its body. That
                // case is turned into an error using the server's message.
                if (((Boolean) result.get("success")).booleanValue()) {
                    JSONObject data = result.getJSONObject("data");
                    new WrapperThirdPartVerifyCallback().onSuccess(data);
                    ToastUtil.showToast("账密验证成功");
                    mActivity.finish();
                } else {
                    mActivity.dismissDialog();
                    // The errorMsg text is passed in both argument positions of onError.
                    new WrapperThirdPartVerifyCallback().onError(result.get("errorMsg").toString(), result.get("errorMsg").toString());
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg, JSONObject errorData) {
                mActivity.dismissDialog();
                new WrapperThirdPartVerifyCallback().onError(errorCode, errorMsg);

            }

        });
    }

}
