package com.alibaba.gov.android.login.page.selectType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;
import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.api.login.IVerifyAPI;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.WrapperThirdPartVerifyCallback;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.util.GlobalHolder;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Third-party verification: offers the types the caller allows ("supportTypes"), verifies by face
 * (the caller's identityId and userName) or opens the account-password page.
 */
public class SelectTypePresenter extends BaseLoginPresenter<SelectTypeState> {

    public SelectTypePresenter(SelectTypeActivity activity, JSONObject jsonParam) {
        super(activity, "epgov://login/type", stateOf(jsonParam));
    }

    private static SelectTypeState stateOf(JSONObject jsonParam) {
        SelectTypeState state = new SelectTypeState();
        if (jsonParam == null) {
            return state;
        }
        state.userName = jsonParam.getString("userName");
        state.identityId = jsonParam.getString("identityId");
        JSONArray types = jsonParam.getJSONArray("supportTypes");
        for (int i = 0; types != null && i < types.size(); i++) {
            String type = types.getJSONObject(i).getString("verifyType");
            state.faceLogin |= "faceLogin".equals(type);
            state.accountLogin |= "accountLogin".equals(type);
        }
        return state;
    }

    @Override
    protected void initEvents() {
        registerEvent("faceVerify", event -> verifyByFace());
        registerEvent("accountVerify", event -> gotoPage("epgov://login/pw"));
    }

    /**
     * The page closes once the caller has its result, or when it allows no type.
     */
    public void checkType() {
        if (GlobalHolder.sThirdPartVerifyCallback == null) {
            mActivity.finish();
            return;
        }
        if (!state.faceLogin && !state.accountLogin) {
            new WrapperThirdPartVerifyCallback().onError("NO_VERIFY_TYPE", "没有可用的校验方式");
            mActivity.finish();
        }
    }

    private void verifyByFace() {
        IEPFaceRecognitionFactoryService factory = (IEPFaceRecognitionFactoryService) ServiceManager.getInstance()
                .getService(IEPFaceRecognitionFactoryService.class.getName());
        IEPFaceRecognitionService recognitionService = factory == null ? null : factory.getRecognitionService("ZimRecognition");
        if (recognitionService == null) {
            ToastUtil.showToast("暂不支持人脸识别");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("guc-accountType", "person");
        params.put("guc-accountSource", "inner");
        params.put("name", state.userName);
        params.put("IDCard", state.identityId);
        params.put("IDCardType", "1");
        recognitionService.faceRecognition(mActivity, params, new IEPFaceRecognitionCallback() {
            @Override
            public void onSuccess(Map<String, String> map) {
                mActivity.showDialog();
                GlobalHolder.sVerifyAPI.verifyByFace(map.get("certifyId"), new IVerifyAPI.IVerifyAPICallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        mActivity.dismissDialog();
                        if (result.getBooleanValue("success")) {
                            new WrapperThirdPartVerifyCallback().onSuccess(result.getJSONObject("data"));
                            mActivity.finish();
                        } else {
                            ToastUtil.showToast(result.getString("errorMsg"));
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg, JSONObject errorData) {
                        mActivity.dismissDialog();
                        new WrapperThirdPartVerifyCallback().onError(errorCode, errorMsg);
                    }
                });
            }

            @Override
            public void onFail(Map<String, String> map) {
                ToastUtil.showToast(JSON.toJSONString(map.get("message")));
            }

            @Override
            public void onCancel(Map<String, String> map) {
                ToastUtil.showToast(JSON.toJSONString(map.get("message")));
            }
        });
    }
}
