/*
 * Starts a face recognition for the JS caller, choosing the recognizer and its inputs from the
 * call parameters. execute first lets each registered real-authentication interceptor claim the
 * call. If none does, it builds a map with type (default "zfb") and forceFace, then adds one of
 * three things: bizKey; certNo and certName as IDCard and name; or, with neither, a bizKey fetched
 * from the backend via LoginTypeCheckApi. Every path ends in startZMFaceRecognition, which picks
 * "CtidRecognition" for type "kx" and "ZimRecognition" otherwise, then maps the recognizer's
 * success, failure and cancel callbacks to JS results.
 */
package com.alibaba.jupiter.plugin.impl.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;
import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProviderService;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterRealAuthenticationInterceptor;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.impl.user.api.LoginTypeCheckApi;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZmAuthenticationPlugin extends EGApiPlugin {

    private static final String TAG = ZmAuthenticationPlugin.class.getName();

    /**
     * These are the values of the type parameter; only TYPE_KEXIN changes the recognizer, and any
     * other value selects the default one.
     */
    private final static String TYPE_ZHIFUBAO = "zfb";
    private final static String TYPE_KEXIN = "kx";

    @Override
    public void execute(JSONObject param, IJSCallback jsCallback) {
        try {
            /**
             对接方实现IJupiterRealAuthenticationInterceptor#interceptor接口，如果返回true，直接return，如果返回false可走祥云原有流程
             */
            IJupiterProviderService jupiterProviderService =
                    (IJupiterProviderService) ServiceManager.getInstance().getService(IJupiterProviderService.class
                            .getName());
            if (jupiterProviderService != null) {
                List<IJupiterProvider> providerList =
                        jupiterProviderService.getProvider(IJupiterRealAuthenticationInterceptor.class
                                .getName());
                if (providerList != null) {
                    // Interceptors run in list order, and the first one returning true ends the
                    // call; the plugin itself then sends no result, so that interceptor has to
                    // answer jsCallback.
                    for (IJupiterProvider provider : providerList) {
                        IJupiterRealAuthenticationInterceptor jupiterRealAuthenticationInterceptor =
                                (IJupiterRealAuthenticationInterceptor) provider;
                        if (jupiterRealAuthenticationInterceptor.interceptor(param, jsCallback)) {
                            return;
                        }
                    }
                }
            }

            String idCard = param.getString("certNo");
            String idName = param.getString("certName");
            String bizKey = param.getString("bizKey");

            String type = param.getString("type");
            if (TextUtils.isEmpty(type)) {
                type = TYPE_ZHIFUBAO;
            }

            // getBoolean returns null when forceVerify is absent; it is set to false so the map
            // carries a Boolean.
            Boolean forceNeedFaceAuth = param.getBoolean("forceVerify");
            if (forceNeedFaceAuth == null) {
                forceNeedFaceAuth = false;
            }

            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            //强制人脸
            params.put("forceFace", forceNeedFaceAuth);

            // bizKey takes precedence over certNo and certName; the ID number and name are used
            // only when both are non-empty, so certNo alone falls through to the token lookup.
            if (!TextUtils.isEmpty(bizKey)) {
                //有bizKey
                params.put("bizKey", bizKey);
                startZMFaceRecognition(params, jsCallback);
            } else if (!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(idName)) {
                //无bizKey,有身份证号和姓名
                params.put("IDCard", idCard);
                params.put("name", idName);
                startZMFaceRecognition(params, jsCallback);
            } else {
                //以上都没有，需要用根据用户的token去实名认证后台获取用户bizKey
                startZMFaceRecognitionByToken(params, jsCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsCallback.onFailure(1, e.getMessage());
        }
    }

    /**
     * 跟后台接口请求该用户bizKey信息
     */
    private void startZMFaceRecognitionByToken(final Map<String, Object> params, final IJSCallback jsCallback) {
        IZWHttpService httpService =
                (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (httpService != null) {
            // The request completes asynchronously, and params is filled in the subscriber, so the
            // same map carries type and forceFace into recognition.
            httpService.execute(new LoginTypeCheckApi()).subscribe(new Consumer<ZWResponse<?>>() {
                @Override
                public void accept(ZWResponse<?> zwResponse) throws Exception {
                    try {
                        JSONObject jsonObject =
                                JSON.parseObject((String) zwResponse.getResult());
                        // The result is parsed as a JSON string, and when success is true, the
                        // bizKey of the first data entry is added. Every other outcome still
                        // starts recognition without a bizKey: an unsuccessful response, a missing
                        // success flag, empty data or a parse error.
                        if (jsonObject != null && jsonObject.getBoolean("success")) {
                            JSONArray dataArr = jsonObject.getJSONArray("data");
                            JSONObject dataOne = dataArr.getJSONObject(0);
                            String bizKey = dataOne.getString("bizKey");
                            params.put("bizKey", bizKey);
                            startZMFaceRecognition(params, jsCallback);
                        } else {
                            GLog.e(TAG, "network error " + jsonObject);
                            startZMFaceRecognition(params, jsCallback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        startZMFaceRecognition(params, jsCallback);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    startZMFaceRecognition(params, jsCallback);
                }
            });
        } else {
            // Without an HTTP service the lookup is skipped and recognition starts without a
            // bizKey.
            startZMFaceRecognition(params, jsCallback);
        }
    }

    private void startZMFaceRecognition(Map<String, Object> params, final IJSCallback jsCallback) {
        IEPFaceRecognitionFactoryService faceRecognitionFactory =
                (IEPFaceRecognitionFactoryService) ServiceManager.getInstance().getService(IEPFaceRecognitionFactoryService.class
                        .getName());
        if (faceRecognitionFactory == null) {
            jsCallback.onFailure(5, "not init");
            return;
        }

        // execute always puts type into the map, so this is the caller's type or "zfb".
        String type = String.valueOf(params.get("type"));
        IEPFaceRecognitionService faceService = null;
        if (TextUtils.equals(type, TYPE_KEXIN)) {
            faceService = faceRecognitionFactory.getRecognitionService("CtidRecognition");
        } else {
            faceService = faceRecognitionFactory.getRecognitionService("ZimRecognition");
        }
        if (faceService == null) {
            jsCallback.onFailure(5, "faceService is null");
            return;
        }

        faceService.faceRecognition(mContext, params, new IEPFaceRecognitionCallback() {
            @Override
            public void onSuccess(Map<String, String> map) {
                JSONObject jsonObject = new JSONObject();
                // A null map still reports success, as an empty object without pass or passId.
                if (map != null) {
                    jsonObject.put("pass", true);
                    String recognitionCode = null;
                    // passId takes certifyId when present, else bizNo, else null; a map with both
                    // keys yields the certifyId value.
                    if (map.containsKey("certifyId")) {
                        recognitionCode = map.get("certifyId");
                    } else if (map.containsKey("bizNo")) {
                        recognitionCode = map.get("bizNo");
                    }
                    jsonObject.put("passId", recognitionCode);
                }
                jsCallback.onSuccess(jsonObject);
            }

            @Override
            public void onFail(Map<String, String> map) {
                // The message stays empty when the map is null, and becomes null when the map
                // lacks a message key.
                String message = "";
                if (map != null) {
                    message = map.get("message");
                }
                jsCallback.onFailure(1, message);
            }

            @Override
            public void onCancel(Map<String, String> map) {
                String message = "";
                if (map != null) {
                    message = map.get("message");
                }
                // Cancel is reported with code -1, distinct from the failure code 1 above.
                jsCallback.onFailure(-1, message);
            }
        });

    }
}
