/*
 * Runs identity verification through a server-issued ticket and a silent liveness camera screen.
 * verify first asks the server for a ticket through CtidRecognitionApi, then registers a detection
 * listener on SilentLivenessActivity and starts it. When detection succeeds, the captured bitmap
 * is encoded and sent with the caller's token, ID card number, name and ticket through
 * CtidNotifyAuthResultApi, and the server's verdict reaches the callback as a string map.
 * verifyDirectly skips both network calls and passes the raw bitmap, or an error message, to its
 * own callback. Either path asks for camera permission when the screen reports it missing.
 */
package com.alibaba.gov.android.face.service.ctid;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.face.recognition.FaceRecognitionInitParam;
import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionCallback;
import com.alibaba.gov.android.api.face.recognition.ctid.ICtidRecognitionCallback;
import com.alibaba.gov.android.api.face.recognition.ctid.ICtidRecognitionService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.face.service.ctid.api.CtidNotifyAuthResultApi;
import com.alibaba.gov.android.face.service.ctid.api.CtidRecognitionApi;
import com.alibaba.gov.android.foundation.permission.PermissionCallback;
import com.alibaba.gov.android.foundation.permission.PermissionHelper;
import com.alibaba.gov.android.foundation.utils.Picture2StringUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CtidRecognitionService implements ICtidRecognitionService {

    @Override
    public void verify(final Activity activity, final FaceRecognitionInitParam initParam,
                       final IFaceRecognitionCallback callback) {
        init(activity, initParam, callback);
    }

    /**
     * This does nothing, so it does not end a verification that is already running.
     */
    @Override
    public void stop() {
    }

    private void init(final Activity activity, final FaceRecognitionInitParam initParam,
                      final IFaceRecognitionCallback callback) {
        // The HTTP service is looked up from the service bus on each call. When none is
        // registered, no request is sent and the callback is never called.
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().
                getService(IZWHttpService.class.getName());
        if (zwHttpService != null) {
            zwHttpService.execute(new CtidRecognitionApi(initParam)).subscribe(
                    new Consumer<ZWResponse<?>>() {
                        @Override
                        public void accept(ZWResponse<?> result) throws Exception {
                            // The map stays empty when result is null, so the callback then gets a
                            // map with neither message nor resultCode.
                            Map<String, String> resultMap = new HashMap();
                            if(result != null) {
                                JSONObject resultObj = (JSONObject)JSON.parse(result.getResult().toString());
                                try{
                                    // On success only data.ticketId is used. Control passes to
                                    // verifyInternal without calling the callback here; the result
                                    // arrives later from the liveness or upload step.
                                    if(resultObj.getBoolean("success")) {
                                        JSONObject dataObj = resultObj.getJSONObject("data");
                                        verifyInternal(activity, initParam, dataObj.getString("ticketId"), callback);
                                        return;
                                    }
                                }catch (Exception e) {
                                    resultMap.clear();
                                }
                                // This is reached when success is false or reading it threw. The
                                // server's errorDetail becomes the message, with resultCode -1.
                                resultMap.put("message",resultObj.getString("errorDetail"));
                                resultMap.put("resultCode", "-1");
                            }
                            if(callback != null) callback.onRecognitionResult(resultMap);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A request error gives a fixed failure message with resultCode -1.
                            if(callback != null) {
                                Map<String, String> result = new HashMap();
                                result.put("message","认证失败~");
                                result.put("resultCode", "-1");
                                callback.onRecognitionResult(result);
                            }
                        }
                    });
        }
    }

    private void verifyInternal(final Activity activity, final FaceRecognitionInitParam initParam,
                                final String ticketId, final IFaceRecognitionCallback callback) {
        // The listener is registered before the activity starts because the activity reports its
        // result only through it.
        initListener(activity, initParam, ticketId, callback);
        activity.startActivity(SilentLivenessActivity.intentFor(activity));
    }

    private void initListener(final Activity activity, final FaceRecognitionInitParam initParam,
                              final String ticketId, final IFaceRecognitionCallback callback) {
        SilentLivenessActivity.setOnDetectOverListener(new IDetectOverListener() {
            @Override
            public void onDetectResult(int code, Bitmap resultBitmap) {
                // -1: detection succeeded, 2: camera permission missing, 0: cancelled
                if (code == -1) {
                    // Only a successful detection goes on to the server. The ticketId from the
                    // first request is sent with the picture to tie the two together.
                    notifyAutResult(initParam, ticketId, resultBitmap, callback);
                } else if (code == 2) {
                    // No result goes to the callback for this code. On grant, the permission
                    // request relaunches the liveness screen without registering a new listener,
                    // so the one set here keeps receiving results.
                    requestPermission(activity);
                } else {
                    // Any other code is a failure with resultCode -1. Code 0 overrides this with
                    // -2 and a cancellation message, so code 1 yields -1 while code 0 yields -2.
                    final Map<String, String> resultMap = new HashMap<String, String>();
                    resultMap.put("resultCode", "-1");
                    resultMap.put("message", "认证失败~");

                    if (code == 0) {
                        resultMap.put("resultCode", "-2");
                        resultMap.put("message", "认证取消~");
                    }

                    // Failure results are delivered to the callback on the main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onRecognitionResult(resultMap);
                            }
                        }
                    });
                }
            }
        });
    }

    private void notifyAutResult(final FaceRecognitionInitParam initParam,
                                 final String ticketId, final Bitmap resultBitmap, final IFaceRecognitionCallback callback) {
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().
                getService(IZWHttpService.class.getName());
        if (zwHttpService != null) {
            // The upload carries the token, ID card number and name from initParam, the ticket
            // from the first request, and the bitmap converted to a string by Picture2StringUtil.
            CtidNotifyAuthResultParam param = new CtidNotifyAuthResultParam();
            param.setToken(initParam.getToken());
            param.setIdCard(initParam.getIdCard());
            param.setIdName(initParam.getName());
            param.setTicketId(ticketId);
            param.setPicData(Picture2StringUtil.convertBitmap2String(resultBitmap));
            zwHttpService.execute(new CtidNotifyAuthResultApi(param)).subscribe(
                    new Consumer<ZWResponse<?>>() {
                        @Override
                        public void accept(ZWResponse<?> result) throws Exception {
                            // When result is null, isSuccess stays false and the map holds only
                            // resultCode -1. Otherwise resultCode is 200 when success is true and
                            // -1 when it is false, and message and ticketId are included in both
                            // cases.
                            boolean isSuccess = false;
                            HashMap<String, String> map = new HashMap<>();
                            if (result != null) {
                                JSONObject resultObj = JSON.parseObject(result.getResult().toString());
                                isSuccess = resultObj.getBoolean("success");
                                String message = resultObj.getString("errorDetail");
                                map.put("message", message);
                                map.put("ticketId", ticketId);
                            }
                            map.put("resultCode", isSuccess ? "200" : "-1");
                            // This step calls the callback without a null check, so this path
                            // needs a non-null callback.
                            callback.onRecognitionResult(map);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A request failure reports resultCode -1 with a retry message.
                            final Map<String, String> map = new HashMap<>();
                            map.put("message", "认证失败，请重试~");
                            map.put("resultCode", "-1");
                            callback.onRecognitionResult(map);
                        }
                    });
        }
    }

    /**
     * 不封装活体方法，直接仅调用活体SDK拍照获得活体图片
     * @param currentActivity
     * @param callback  用户自定义处理后续流程方法
     */
    @Override
    public void verifyDirectly(final Activity currentActivity, final ICtidRecognitionCallback callback){
        // Every outcome is handled on the main thread. Code -1 passes the bitmap to onResult, code
        // 2 asks for permission without reporting, and any other code becomes an onFail message
        // from SlientLivenessResults.getErrorMsg.
        IDetectOverListener listener = new IDetectOverListener() {
            @Override
            public void onDetectResult(final int code, final Bitmap resultBitmap) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 2) {
                            requestPermission(currentActivity);
                            return;
                        }
                        if(code == -1) {
                            callback.onResult(resultBitmap);
                        }else{
                            callback.onFail(SlientLivenessResults.getErrorMsg(code));
                        }
                    }
                });
            }
        };
        // As in verifyInternal, the listener must be set before the screen starts, so that the
        // screen reports to this caller's listener.
        SilentLivenessActivity.setOnDetectOverListener(listener);
        currentActivity.startActivity(SilentLivenessActivity.intentFor(currentActivity));
    }

    // 检查权限
    private void requestPermission(final Activity activity) {
        // Only CAMERA is requested. Granting it relaunches the liveness screen; a rationale prompt
        // or a refusal only shows a toast, and no callback hears about those outcomes.
        PermissionHelper.with(activity).permission(new String[]{Manifest.permission.CAMERA}).
                callback(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        activity.startActivity(SilentLivenessActivity.intentFor(activity));
                    }

                    @Override
                    public void shouldShowRational(String permission) {
                        ToastUtil.showToast("请先打开相机权限");
                    }

                    @Override
                    public void onPermissionReject(String permission) {
                        ToastUtil.showToast("请先打开相机权限");
                    }
                }).request();
    }
}
