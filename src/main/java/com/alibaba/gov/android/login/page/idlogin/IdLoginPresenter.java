/*
 * Drives the ID-card login step. The typed name is stored in state, and once it has at least two
 * characters, face verification runs with that name and the ID card passed into the constructor.
 */
package com.alibaba.gov.android.login.page.idlogin;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.util.LoginByFaceHelper;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class IdLoginPresenter extends BaseLoginPresenter<IdLoginState> {
    static final String TAG = IdLoginPresenter.class.getName();

    public IdLoginPresenter(BaseLoginActivity context, String idCard) {
        super(context,
                "epgov://login/id",
                new IdLoginState(
                        "为了更好的帮助您，请如实填写该证件关联的用户姓名",
                        idCard,
                        "请输入您的姓名",
                        "下一步"));
    }

    @Override
    protected void initEvents() {
        registerEvent("verifyCardAction", (event -> {
            if (state.name == null || state.name.length() < 2) {
                ToastUtil.showToast("请输入正确的名字");
                return;
            }
            LoginByFaceHelper.loginByFaceViaIdCardAndName(mActivity, state.idCard, state.name, new LoginByFaceHelper.CallBack() {
                @Override
                public void onSuccessed(JSONObject data) {
                    // After a successful check the page closes in every case; when the result's
                    // needPhone is the string "1", the bind-phone page is opened first, so the
                    // user lands there.
                    if (data != null && "1".equals(data.get("needPhone"))) {
                        gotoPage("epgov://login/bind_phone");
                    }
                    mActivity.finish();
                }

                @Override
                public void onFailed() {
                    // A failed check only logs, which leaves this page open for another try.
                    GLog.e(TAG,"validateFace error");
                }
            });
        }));
    }

    @Override
    public void onEvent(TransformEvent event) {
        try {
            // String.valueOf turns a null first argument into the text "null", which matches no
            // case, so the switch does not throw on it.
            switch (String.valueOf((String) event.getArgs()[0])) {
                case "input_name_area":
                    state.name = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage(), e);
        }
    }

}
