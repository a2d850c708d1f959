/*
 * Runs identity verification built from a liveness capture and two server calls, and also offers a
 * capture-only mode. faceRecognition() goes through init(), which calls CtidRecognitionApi for a
 * bizNo, then verifyInternal(), which either reuses stored face data via SkipFaceRecognitionHelper
 * or opens SilentLivenessActivity with a detect listener. The stored or captured image is then
 * sent with the bizNo through CtidNotifyAuthResultApi, and its pass flag decides between onSuccess
 * and onFail. faceCapture() registers its own listener and returns the bitmap with no server call;
 * in both flows the listener is set through a static setter on SilentLivenessActivity before that
 * activity is started.
 */
package com.alibaba.gov.android.facerecognition.service.ctid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceCaptureCallback;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceDetectCallback;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.face.service.ctid.IDetectOverListener;
import com.alibaba.gov.android.face.service.ctid.SilentLivenessActivity;
import com.alibaba.gov.android.face.service.ctid.SlientLivenessResults;
import com.alibaba.gov.android.facerecognition.util.SkipFaceRecognitionHelper;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.Picture2StringUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CtidFaceRecognitionService implements IEPFaceRecognitionService {
    private static final String TAG = "CtidFaceRecognitionService";
    /**
     * Set by verifyInternal() on each recognition and read later by checkIfNeedCacheFaceData(), so
     * data that was itself reused from storage is not saved again.
     */
    private boolean mSkipFaceRecognition;

    @Override
    public void stop() {

    }

    @Override
    public void faceCapture(Context context, Map<String, Object> map, IEPFaceCaptureCallback faceCaptureCallback) {
        // The context is cast, so anything other than an Activity throws a ClassCastException.
        final Activity activity = (Activity) context;
        faceCapture(activity, faceCaptureCallback);
    }

    @Override
    public void faceDetect(Context context, Map<String, Object> map, IEPFaceDetectCallback faceDetectCallback) {
        throw new RuntimeException("ctid detect not impl");
    }

    @Override
    public void faceRecognition(Context context, Map<String, Object> map, IEPFaceRecognitionCallback callback) {
        // Same Activity requirement; the map supplies IDCard, name, IDCardType, bizKey and token
        // here, and the optional forceFace and guc-* keys later in the flow.
        init((Activity) context, map, callback);
    }

    private void init(final Activity activity, final Map<String, Object> initParam, final IEPFaceRecognitionCallback callback) {
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // Renames the caller's keys to the field names the init endpoint uses; the token entry
        // also decides that endpoint inside CtidRecognitionApi.
        Map<String, Object> param = new HashMap<>();
        param.put("certNo", initParam.get("IDCard"));
        param.put("name", initParam.get("name"));
        param.put("certType", initParam.get("IDCardType"));
        param.put("bizKey", initParam.get("bizKey"));
        param.put("token", initParam.get("token"));
        // With no HTTP service registered the request is skipped and no callback fires.
        if (httpService != null) {
            httpService.execute(new CtidRecognitionApi(param)).subscribe(new Consumer<ZWResponse<?>>() {
                @Override
                public void accept(ZWResponse<?> responsePayload) throws Exception {
                    Map<String, String> result = new HashMap<>();
                    // A null payload, a parse error or a missing success flag or data object
                    // throws inside the try and is reported through onFail with failCode -1 and
                    // the exception's message.
                    try {
                        JSONObject response = (JSONObject) JSON.parse(responsePayload.getResult().toString());
                        if (response.getBoolean("success")) {
                            JSONObject jsonObject = response.getJSONObject("data");
                            String bizNo = jsonObject.getString("bizNo");
                            verifyInternal(activity, bizNo, initParam, callback);
                        } else {
                            // A server-side rejection passes errorMsg and errorCode through
                            // unchanged.
                            result.put("failMessage", response.getString("errorMsg"));
                            result.put("failCode", response.getString("errorCode"));
                            callback.onFail(result);
                        }
                    } catch (Exception e) {
                        result.put("failMessage", e.getLocalizedMessage());
                        result.put("failCode", "-1");
                        callback.onFail(result);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Transport errors become a fixed failure message with failCode -1.
                    if (callback != null) {
                        Map<String, String> result = new HashMap<>();
                        result.put("failMessage", "认证失败~");
                        result.put("failCode", "-1");
                        callback.onFail(result);
                    }
                }
            });
        }
    }

    private void verifyInternal(final Activity activity, final String bizNo, final Map<String, Object> initParam, final IEPFaceRecognitionCallback callback) {
        // forceFace defaults to false; a non-Boolean value makes the cast throw, which is only
        // logged, so it stays false.
        boolean forceFace = false;
        try {
            if (initParam.get("forceFace") != null) {
                forceFace = (Boolean) initParam.get("forceFace");
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
        // Stored data is reused only when the caller does not force a fresh capture and the helper
        // allows skipping; for example, forceFace=true always opens the liveness screen.
        mSkipFaceRecognition = !forceFace && SkipFaceRecognitionHelper.skipFaceRecognition();
        if (mSkipFaceRecognition) {
            notifyAutResult(bizNo, SkipFaceRecognitionHelper.getFaceRecognitionData(), initParam, callback);
        } else {
            // The listener is registered before the activity starts, so a result from the new
            // screen already has a handler.
            initListener(activity, bizNo, initParam, callback);
            activity.startActivity(SilentLivenessActivity.intentFor(activity));
        }
    }

    private void initListener(final Activity activity, final String bizNo, final Map<String, Object> initParam, final IEPFaceRecognitionCallback callback) {
        SilentLivenessActivity.setOnDetectOverListener(new IDetectOverListener() {
            @Override
            public void onDetectResult(int code, Bitmap resultBitmap) {
                // Code -1 is the success path: the bitmap is encoded to a string and sent with the
                // bizNo for the server's decision.
                if (code == -1) {
                    notifyAutResult(bizNo, Picture2StringUtil.convertBitmap2String(resultBitmap), initParam, callback);
                } else if (code == 2) {
                    // Camera permission is missing
                    requestPermission(activity);
                } else {
                    if (callback != null) {
                        Map<String, String> result = new HashMap<>();
                        // Code 0 becomes onCancel with resultCode -2; any other code becomes
                        // onFail with failCode -1. The cancel map uses resultCode and message keys
                        // while failures use failCode and failMessage.
                        if (code == 0) {
                            result.put("resultCode", "-2");
                            result.put("message", "认证取消~");
                            callback.onCancel(result);
                        } else {
                            result.put("failCode", "-1");
                            result.put("failMessage", "认证失败~");
                            callback.onFail(result);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the face data string and bizNo plus the caller's guc-accountType and
     * guc-accountSource, which CtidNotifyAuthResultApi also copies into headers.
     */
    private void notifyAutResult(String bizNo, final String bizData, final Map<String, Object> initParam, final IEPFaceRecognitionCallback callback) {
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (httpService != null) {
            Map<String, Object> param = new HashMap<>();
            param.put("faceData", bizData);
            param.put("bizNo", bizNo);
            param.put("guc-accountType", initParam.get("guc-accountType"));
            param.put("guc-accountSource", initParam.get("guc-accountSource"));
            httpService.execute(new CtidNotifyAuthResultApi(param)).subscribe(new Consumer<ZWResponse<?>>() {
                @Override
                public void accept(ZWResponse<?> responsePayload) throws Exception {
                    // The response is only parsed when a callback exists; without one the result
                    // is dropped.
                    if (callback != null) {
                        JSONObject response = JSON.parseObject(responsePayload.getResult().toString());
                        boolean success = response.getBoolean("success");
                        JSONObject data = response.getJSONObject("data");
                        // Success needs both the top-level success flag and data.pass; a missing
                        // data object or pass flag throws here instead of reaching the else
                        // branch.
                        if (success && data.getBoolean("pass")) {
                            // Caching runs only on a pass, before onSuccess is called.
                            checkIfNeedCacheFaceData(bizData);
                            Map<String, String> result = new HashMap<>();
                            result.put("bizNo", bizNo);
                            callback.onSuccess(result);
                        } else {
                            Map<String, String> result = new HashMap<>();
                            result.put("failMessage", "认证失败，请重试~");
                            result.put("failCode", "-1");
                            callback.onFail(result);
                        }

                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (callback != null) {
                        Map<String, String> result = new HashMap<>();
                        result.put("failMessage", "认证失败，请重试~");
                        result.put("failCode", "-1");
                        callback.onFail(result);
                    }
                }
            });
        }
    }

    /**
     * Capture-only flow: registers a listener and then opens the liveness screen; when the
     * callback is null nothing happens, not even the screen.
     */
    private void faceCapture(final Activity activity, final IEPFaceCaptureCallback faceCaptureCallback) {
        if (faceCaptureCallback != null) {
            // Created once per capture and filled by the listener with either the bitmap or
            // failCode and failMessage.
            final Map<String, Object> result = new HashMap<>();
            SilentLivenessActivity.setOnDetectOverListener(new IDetectOverListener() {
                @Override
                public void onDetectResult(final int code, final Bitmap resultBitmap) {
                    // Posts to the main looper so the callback and any activity start run on the
                    // UI thread, whatever thread reports the result.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 2) {
                                requestPermission(activity);
                            } else if (code == -1) {
                                result.put("bitmap", resultBitmap);
                                faceCaptureCallback.onSuccess(result);
                            } else {
                                result.put("failCode", "-1");
                                // The failure text comes from SlientLivenessResults for the given
                                // code.
                                result.put("failMessage", SlientLivenessResults.getErrorMsg(code));
                                faceCaptureCallback.onFail(result);
                            }
                        }
                    });
                }
            });
            activity.startActivity(SilentLivenessActivity.intentFor(activity));
        }
    }

    /**
     * Asks for the camera permission and, if granted, reopens the liveness screen; no listener is
     * registered here, so the new result goes to whichever listener was set last.
     */
    private void requestPermission(final Activity activity) {
        IPermissionService permissionService = (IPermissionService) ServiceManager.getInstance().getService(IPermissionService.class.getName());
        if (permissionService != null) {
            permissionService.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    activity.startActivity(SilentLivenessActivity.intentFor(activity));
                }

                @Override
                public void shouldShowRational(String permission) {
                    // Rationale and rejection only show a toast; no callback is invoked, so the
                    // caller gets no result for this attempt.
                    ToastUtil.showToast("请先打开相机权限");
                }

                @Override
                public void onPermissionReject(String permission) {
                    ToastUtil.showToast("请先打开相机权限");
                }
            });
        }
    }

    private void checkIfNeedCacheFaceData(String bizData) {
        // Saves the face data only when the helper asks for caching and this run captured fresh
        // data rather than reusing stored data.
        if (SkipFaceRecognitionHelper.needCacheFaceRecognitionData() && !mSkipFaceRecognition) {
            SkipFaceRecognitionHelper.saveLastFaceRecognitionData(bizData);
        }
    }
}
