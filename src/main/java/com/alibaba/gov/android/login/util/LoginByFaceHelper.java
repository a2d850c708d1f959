/*
 * Logs a person in through face recognition, then loads their user profile. Both entry points
 * build request parameters and call validateFace. On success, validateFace passes the certifyId to
 * doLoginByFaceBizNo, which exchanges it for a gsid; getUserInfo then uses the gsid to fetch the
 * profile. getUserInfo builds a UserInfo, passes it to WrapperLoginCallback and
 * UserUtil.refreshUserInfo, and then calls the caller's CallBack. Most failures only show a toast.
 * logout is a separate request that reports through CallBack.
 */
package com.alibaba.gov.android.login.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;
import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.WrapperLoginCallback;
import com.alibaba.gov.android.login.api.ZWLoginByFaceApi;
import com.alibaba.gov.android.login.api.ZWLoginGetUserInfoApi;
import com.alibaba.gov.android.login.api.ZWLogoutApi;
import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginByFaceHelper {
    /**
     * 认证接口调用。使用人脸识别服务
     *
     * @param activity
     * @param idCard
     * @param name
     * @param callBack
     */
    public static void loginByFaceViaIdCardAndName(BaseLoginActivity activity, String idCard, String name, CallBack callBack) {
        //1.发起人脸识别验证
        Map<String, Object> params = new HashMap<>();
        // Both entry points send the same account type and source; this one adds name and ID card
        // fields for recognition.
        params.put("guc-accountType", "person");
        params.put("guc-accountSource", "inner");
        params.put("name", name);
        params.put("IDCard", idCard);
        params.put("IDCardType", "1");
        //调用人脸识别
        validateFace(activity, idCard, params, callBack);
    }

    /**
     * 权限认证接口调用。使用人脸识别服务
     *
     * @param activity
     * @param idCard
     * @param bizKey
     * @param callBack
     */
    public static void loginByFaceViaBizKey(BaseLoginActivity activity, String idCard, String bizKey, CallBack callBack) {
        //1.发起人脸识别验证
        Map<String, Object> params = new HashMap<>();
        params.put("guc-accountType", "person");
        params.put("guc-accountSource", "inner");
        // This variant sends only bizKey with the common fields, but idCard is still passed on
        // because the later login request needs it.
        params.put("bizKey", bizKey);
        //调用人脸识别
        validateFace(activity, idCard, params, callBack);
    }

    private static void validateFace(BaseLoginActivity activity, String idCard, Map<String, Object> params, CallBack callBack) {
        IEPFaceRecognitionFactoryService faceFactoryService = ((IEPFaceRecognitionFactoryService) ServiceManager.getInstance().getService(IEPFaceRecognitionFactoryService.class.getName()));
        // The service is looked up by the name "ZimRecognition"; if it is null, nothing runs and
        // callBack is never called.
        IEPFaceRecognitionService recognitionService = faceFactoryService.getRecognitionService("ZimRecognition");
        if (recognitionService != null) {
            // The certifyId from the result map is passed on as bizNo to the login request; on
            // fail or cancel the caller's callBack is not called, and only the message is shown.
            recognitionService.faceRecognition(activity, params, new IEPFaceRecognitionCallback() {
                @Override
                public void onSuccess(Map<String, String> map) {
                    // 2.认证成功后，获取bizNo，这个bizNo要发送到业务服务器那里
                    String bizNo = map.get("certifyId");
                    // 3.认证接口调用。使用人脸识别后的bizNo登录
                    doLoginByFaceBizNo(bizNo, idCard, activity, callBack);
                }

                @Override
                public void onFail(Map<String, String> map) {
                    // JSON.toJSONString on the message value means a string is shown in JSON form
                    // rather than as raw text.
                    ToastUtil.showToast(JSON.toJSONString(map.get("message")));
                }

                @Override
                public void onCancel(Map<String, String> map) {
                    ToastUtil.showToast(JSON.toJSONString(map.get("message")));
                }
            });
        }
    }

    /**
     * 认证接口调用。使用人脸识别后的bizNo登录
     *
     * @param bizNo
     * @param idCard
     * @param activity
     * @param callBack
     */
    private static void doLoginByFaceBizNo(String bizNo, String idCard, BaseLoginActivity activity, CallBack callBack) {
        // The dialog shown here is dismissed in both the success and error handlers below.
        activity.showDialog();
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // The request runs on an IO thread and the handlers run on the Android main thread, so
        // they can touch the activity and show toasts.
        zwHttpService.execute(new ZWLoginByFaceApi(bizNo, idCard)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            activity.dismissDialog();
                            String resultStr = response.getResult();
                            JSONObject jsonObject = (JSONObject) JSON.parse(resultStr);
                            Boolean success = (Boolean) jsonObject.get("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // The gsid from the login response becomes the token used to fetch
                                // the user info.
                                String token = data.getString("gsid");
                                // 认证接口调用。使用人脸识别后的bizNo登录。返回gsid后，使用gsid拉取用户信息。
                                getUserInfo(token, activity, new CallBack() {
                                            @Override
                                            public void onSuccessed(JSONObject result) {
                                                callBack.onSuccessed(data);
                                            }

                                            // getUserInfo never calls onFailed, so this empty body
                                            // is not reached from it.
                                            @Override
                                            public void onFailed() {

                                            }
                                        }
                                );

                            } else {
                                // When success is false, only errorMsg is toasted and callBack is
                                // not called.
                                ToastUtil.showToast(jsonObject.get("errorMsg").toString());
                            }
                        },
                        error -> {
                            activity.dismissDialog();
                            ToastUtil.showToast(error.toString());
                        });
    }

    /**
     * 使用gsid拉取用户信息
     *
     * @param token
     * @param activity
     * @param callBack
     */
    public static void getUserInfo(String token, BaseLoginActivity activity, CallBack callBack) {
        // Shows its own dialog, so when called from doLoginByFaceBizNo a second dialog cycle
        // follows the first one, which was already dismissed.
        activity.showDialog();
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        zwHttpService.execute(new ZWLoginGetUserInfoApi(token)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // The dialog is dismissed before parsing, so it closes even if the
                            // steps below throw.
                            activity.dismissDialog();
                            String resultStr = response.getResult();
                            JSONObject jsonObject = (JSONObject) JSON.parse(resultStr);
                            Boolean success = (Boolean) jsonObject.get("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                try {
                                    // The user type defaults to 1 unless attributes.extUserType is
                                    // present and numeric.
                                    int userType = 1;
                                    String userId = null;
                                    // 通知登录成功
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.setToken(token);

                                    // userInfo is optional in the response; without it userId
                                    // stays null and the user type stays 1.
                                    JSONObject userInfoData = data.getJSONObject("userInfo");
                                    if (userInfoData != null) {
                                        userId = (String) userInfoData.get("userId");
                                        userInfo.setUserId(userId);
                                        JSONObject attributes = userInfoData.getJSONObject("attributes");
                                        if (attributes != null) {
                                            Object o = attributes.get("extUserType");
                                            // The instanceof check accepts any numeric JSON value,
                                            // such as an Integer or a Long, and ignores strings.
                                            if (o instanceof Number) {
                                                userType = ((Number) o).intValue();
                                            }
                                        }
                                    }

                                    // accountLevel is read straight from data, outside userInfo.
                                    userInfo.setAuthLevel(data.getString("accountLevel"));
                                    userInfo.setUserType(userType);
                                    // Order of notification: global login callback first, then
                                    // sub-apps are refreshed, then the caller's callback.
                                    new WrapperLoginCallback().onSuccess(userInfo);
                                    //通知子应用刷新用户信息
                                    UserUtil.refreshUserInfo(userInfo);
                                    // callBack may be null here, unlike in logout.
                                    if (callBack != null) {
                                        callBack.onSuccessed(data);
                                    }
                                } catch (Exception e) {
                                    // Any exception while building the user info is only printed,
                                    // so callBack is not called in that case.
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showToast(jsonObject.get("errorMsg").toString());
                            }
                        },

                        error -> {
                            activity.dismissDialog();
                            ToastUtil.showToast(error.toString());
                        });
    }


    /**
     * 登出接口
     *
     * @param callBack
     */
    public static void logout(CallBack callBack) {
        // Needs no activity and shows no dialog; callBack must be non-null because every outcome
        // calls it.
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        zwHttpService.execute(new ZWLogoutApi())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            String resultStr = response.getResult();
                            JSONObject jsonObject = (JSONObject) JSON.parse(resultStr);
                            Boolean success = (Boolean) jsonObject.get("success");
                            if (success) {
                                // A successful logout passes null as data; a false success flag or
                                // a request error both call onFailed.
                                callBack.onSuccessed(null);
                            } else {
                                callBack.onFailed();
                            }
                        },
                        error -> {
                            callBack.onFailed();
                        });
    }

    /**
     * Result callback shared by every flow here; onSuccessed receives the response's data object,
     * or null for logout.
     */
    public interface CallBack {
        void onSuccessed(JSONObject data);

        void onFailed();
    }
}
