/*
 * Runs a face verification in two steps: an init call through the service-bus HTTP service, then
 * the verify SDK opened with the returned URL and id. verify() goes through init(), which sends a
 * ZimRecognitionApi request and on success hands the data to verifyInternal(); verifyDirectly()
 * skips the network step when the caller already holds a URL and certify id. Each outcome reaches
 * the caller as a string map passed to onRecognitionResult, with resultCode and message keys set
 * by this class.
 */
package com.alibaba.gov.android.face.service.zim;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.face.recognition.FaceRecognitionInitParam;
import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionCallback;
import com.alibaba.gov.android.api.face.recognition.zim.IZimRecognitionService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ZimRecognitionService implements IZimRecognitionService {
    /**
     * Replaced by each verifyInternal() call with a fresh SDK service.
     */
    private IService service;


    @Override
    public void stop() {

    }

    @Override
    public void verify(Activity activity, FaceRecognitionInitParam param, IFaceRecognitionCallback callback) {
        init(activity, param, callback);
    }

    private void init(Activity activity, FaceRecognitionInitParam param, IFaceRecognitionCallback callback) {
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // Computed before the request so the callback reads the right response keys; the same
        // empty-token test selects the endpoint inside ZimRecognitionApi.
        boolean isEmptyToken = TextUtils.isEmpty(param.getToken());
        // If no HTTP service is registered, nothing is sent and the callback is never invoked.
        if (httpService != null) {
            httpService.execute(new ZimRecognitionApi(param)).subscribe(new Consumer<ZWResponse<?>>() {
                @Override
                public void accept(ZWResponse<?> responsePayload) throws Exception {
                    Map<String, String> result = new HashMap<>();
                    // A null payload skips parsing and reports an empty map.
                    if (responsePayload != null) {
                        JSONObject response = (JSONObject) JSON.parse(responsePayload.getResult().toString());
                        try {
                            // A missing success flag unboxes null and throws, as does a missing
                            // data object; both land in the catch and, like success=false, fall
                            // through to report errorDetail. Example: {success:false,
                            // errorDetail:"x"} yields {message:"x", resultCode:"-1"}.
                            if (response.getBoolean("success")) {
                                JSONObject jsonObject = response.getJSONObject("data");
                                // The response keys differ depending on whether a token was sent
                                String url = jsonObject.getString(isEmptyToken ? "authurl" : "url");
                                String bizNo = jsonObject.getString(isEmptyToken ? "bizno" : "bizNo");
                                verifyInternal(activity, url, bizNo, callback);
                                // Returning here keeps the failure map from also being sent; the
                                // final result arrives later from the SDK callback.
                                return;
                            }
                        } catch (Exception e) {
                            result.clear();
                        }
                        result.put("message", response.getString("errorDetail"));
                        result.put("resultCode", "-1");
                    }
                    if (callback != null) {
                        callback.onRecognitionResult(result);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Transport errors become a fixed failure message with resultCode -1.
                    if (callback != null) {
                        Map<String, String> result = new HashMap<>();
                        result.put("message", "认证失败~");
                        result.put("resultCode", "-1");
                        callback.onRecognitionResult(result);
                    }
                }
            });
        }
    }

    /**
     * Starts the SDK with url and certifyId and rewrites the SDK's result map in place before
     * passing it on.
     */
    private void verifyInternal(Activity activity, String url, String certifyId, IFaceRecognitionCallback callback) {
        JSONObject params = new JSONObject();
        params.put("url", url);
        params.put("certifyId", certifyId);
        service = ServiceFactory.build();
        service.startService(activity, params, new ICallback() {
            @Override
            public void onResponse(Map<String, String> map) {
                // resultCode starts as a copy of resultStatus; three known statuses then overwrite
                // it and add a message: 6001 gives -2, 9000 gives 200, 6002 gives -3. Any other
                // status keeps its raw value as resultCode and gets no message.
                map.put("resultCode", map.get("resultStatus"));
                if ("6001".equals(map.get("resultStatus"))) {
                    map.put("message", "认证取消~");
                    map.put("resultCode", "-2");
                }
                if ("9000".equals(map.get("resultStatus"))) {
                    map.put("message", "认证成功~");
                    map.put("resultCode", "200");
                }
                if ("6002".equals(map.get("resultStatus"))) {
                    map.put("message", "网络错误~");
                    map.put("resultCode", "-3");
                }
                if (callback != null) {
                    callback.onRecognitionResult(map);
                }
            }
        });
    }

    @Override
    public void verifyDirectly(Activity activity, String url, String certifyId, IFaceRecognitionCallback faceRecognitionCallback) {
        // For a caller that already holds a URL and certify id, so no init request is made.
        verifyInternal(activity, url, certifyId, faceRecognitionCallback);
    }
}
