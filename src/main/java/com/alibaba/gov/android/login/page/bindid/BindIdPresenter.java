/*
 * Binds a real name and ID number to the signed-in account. Input events fill the state, and
 * submit validates it. A face-init request then returns a bizNo and url, which start face
 * recognition. The certifyId from recognition is sent with the name and ID to add the user info.
 * Each network step shows the activity's loading dialog and dismisses it on a result or an error;
 * the work runs on the io scheduler and results come back on the main thread.
 */
package com.alibaba.gov.android.login.page.bindid;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;
import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.WrapperAuthForLevelCallback;
import com.alibaba.gov.android.login.api.ZWAddUserInfoApi;
import com.alibaba.gov.android.login.api.ZWLoginFaceInitApi;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.util.LoginByFaceHelper;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BindIdPresenter extends BaseLoginPresenter<BindIdState> {
    private static final String TAG = BindIdPresenter.class.getName();

    public BindIdPresenter(BindIdActivity idBindActivity, boolean skipShow) {
        // The state starts with no name or ID number; skipShow is passed through from the
        // activity.
        super(idBindActivity, "epgov://login/bind_id", new BindIdState(null, null, skipShow));
    }

    @Override
    protected void initEvents() {
        //认证
        registerEvent("idAuthSubmit", event -> {
            // Checks the ID number first, then the name, and stops at the first failure with a
            // toast. A null or one-character name is rejected: "A" fails and "AB" passes.
            if (!LoginUtil.isIDNumber(state.idCard)) {
                ToastUtil.showToast("请输入正确的身份证号");
                return;
            }
            if (state.name == null || state.name.length() < 2) {
                ToastUtil.showToast("请输入正确的名字");
                return;
            }
            faceInit();
        });
        //暂不认证
        registerEvent("idAuthCancel", event -> {
            // Declining to bind just closes the activity.
            mActivity.finish();
        });
    }

    @Override
    public void onEvent(TransformEvent event) {
        try {
            // The first argument names the input field, and that field's text replaces the
            // matching state value; other keys are ignored. A missing argument or an unexpected
            // type is caught and logged rather than crashing.
            Object[] params = event.getArgs();
            String paramKey = (String) params[0];
            switch (paramKey) {
                case "input_name_area":
                    state.name = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                case "input_id_area":
                    state.idCard = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 身份证认证：初始化
     */
    private void faceInit() {
        mActivity.showDialog();
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance()
                .getService(IZWHttpService.class.getName());
        ZWLoginFaceInitApi api = new ZWLoginFaceInitApi(
                ZWLoginFaceInitApi.buildAuthForLevelParams(state.idCard, state.name));
        zwHttpService.execute(api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(zwResponse -> {
                    JSONObject resultObj = (JSONObject) JSON.parse(zwResponse.getResult());
                    // The dialog is dismissed on both the result and error paths.
                    mActivity.dismissDialog();

                    // A true "success" leads to face validation with the returned bizNo and url;
                    // otherwise the server's errorMsg is shown.
                    if ((Boolean) resultObj.get("success")) {
                        JSONObject result = resultObj.getJSONObject("data");
                        String bizNo = (String) result.get("bizNo");
                        String url = (String) result.get("url");
                        faceValidate(bizNo, url);
                    } else {
                        ToastUtil.showToast(resultObj.get("errorMsg").toString());
                    }
                }, (throwable) -> {
                    mActivity.dismissDialog();
                    ToastUtil.showToast(throwable.toString());
                });
    }

    /**
     * 身份证认证：添加用户信息
     */
    private void addUserInfo(String certifyId) {
        mActivity.showDialog();
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance()
                .getService(IZWHttpService.class.getName());
        // The token comes from LoginUtil, and certifyId is the one returned by face recognition.
        ZWAddUserInfoApi api = new ZWAddUserInfoApi(LoginUtil.getToken(),
                ZWAddUserInfoApi.buildAuthForLevelParams(certifyId, state.idCard, state.name));
        zwHttpService.execute(api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(zwResponse -> {
                    mActivity.dismissDialog();
                    JSONObject resultObj = (JSONObject) JSON.parse(zwResponse.getResult());
                    if (resultObj != null) {
                        if ((Boolean) resultObj.get("success")) {
                            ToastUtil.showToast("绑定成功");
                            // On success the user info is fetched again with the same token.
                            LoginByFaceHelper.getUserInfo(LoginUtil.getToken(), mActivity, null);
                        } else {
                            ToastUtil.showToast(resultObj.get("errorMsg").toString());
                        }
                        // The wrapper callback receives the success flag either way, and the
                        // activity finishes after any reply, whether or not the binding succeeded.
                        new WrapperAuthForLevelCallback()
                                .onSuccess((Boolean) resultObj.get("success"));
                    }
                    mActivity.finish();
                }, (throwable) -> {
                    mActivity.dismissDialog();
                    ToastUtil.showToast(throwable.toString());
                    // Failures go to the wrapper callback with both the localized and the plain
                    // message.
                    new WrapperAuthForLevelCallback()
                            .onError(throwable.getLocalizedMessage(), throwable.getMessage());
                });
    }

    /**
     * 执行人脸认证
     */
    private void faceValidate(String certifyId, String url) {
        IEPFaceRecognitionFactoryService faceRecognitionService =
                (IEPFaceRecognitionFactoryService) ServiceManager.getInstance().getService(IEPFaceRecognitionFactoryService.class.getName());
        // Uses the recognition service registered as "ZimRecognition"; if none is returned,
        // nothing happens and no message is shown.
        IEPFaceRecognitionService recognitionService =
                faceRecognitionService.getRecognitionService("ZimRecognition");
        if (recognitionService != null) {
            Map<String, Object> param = new HashMap<>();
            param.put("certifyId", certifyId);
            param.put("url", url);
            param.put("guc-accountType", "person");
            param.put("guc-accountSource", "inner");
            recognitionService.faceRecognition(mActivity, param, new IEPFaceRecognitionCallback() {
                @Override
                public void onSuccess(Map<String, String> map) {
                    // The certifyId from the recognition result is what gets sent to addUserInfo.
                    String bizNo = map.get("certifyId");
                    addUserInfo(bizNo);
                }

                @Override
                public void onFail(Map<String, String> map) {
                    // The message is JSON-encoded before display, so a text message appears with
                    // its quotes. Fail and cancel both only show a toast, and the flow stops
                    // there.
                    ToastUtil.showToast(JSON.toJSONString(map.get("message")));
                }

                @Override
                public void onCancel(Map<String, String> map) {
                    ToastUtil.showToast(JSON.toJSONString(map.get("message")));
                }
            });
        }
    }
}
