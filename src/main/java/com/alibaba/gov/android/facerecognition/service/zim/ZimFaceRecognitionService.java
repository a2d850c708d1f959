/*
 * Runs the zim face verification flow through the Alipay verify SDK after camera permission is
 * granted. faceRecognition asks the registered permission service for CAMERA. Once it is granted,
 * the service either verifies at once with a caller-supplied url and certifyId, or first posts
 * ZimRecognitionApi to fetch a url and bizNo from the server. Both paths end in verifyInternal,
 * which starts the SDK and maps its resultStatus to onSuccess, onCancel or onFail on the caller's
 * callback. faceDetect and faceCapture throw RuntimeException, and stop does nothing.
 */
package com.alibaba.gov.android.facerecognition.service.zim;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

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
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ZimFaceRecognitionService implements IEPFaceRecognitionService {
    private static final String TAG = ZimFaceRecognitionService.class.getName();

    /**
     * Holds the SDK service built by the most recent verifyInternal call; each verification
     * replaces it.
     */
    private IService mService;

    @Override
    public void faceRecognition(Context context, Map<String, Object> param, IEPFaceRecognitionCallback callback) {
        faceRecognitionWithPermission(context, param, callback);
    }

    @Override
    public void faceDetect(Context context, Map<String, Object> param, IEPFaceDetectCallback callback) {
        throw new RuntimeException("zim faceDetect not impl");
    }

    @Override
    public void faceCapture(Context context, Map<String, Object> param, IEPFaceCaptureCallback callback) {
        throw new RuntimeException("zim faceCapture not impl");
    }

    @Override
    public void stop() {

    }

    private void faceRecognitionWithPermission(Context context, Map<String, Object> param, IEPFaceRecognitionCallback callback) {
        // When no permission service is registered, nothing further runs and the callback is never
        // invoked.
        IPermissionService permissionService = (IPermissionService) ServiceManager.getInstance().getService(IPermissionService.class.getName());
        if (permissionService != null) {
            permissionService.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    if (!verifyDirectly(context, param, callback)) {
                        startRecognition(context, param, callback);
                    }
                }

                // On a rationale request or a rejection the outcome is only logged; the
                // recognition callback is not invoked.
                @Override
                public void shouldShowRational(String permissionName) {
                    GLog.i(TAG, permissionName + " permission not granted");
                }

                @Override
                public void onPermissionReject(String rejectPermissionName) {
                    GLog.i(TAG, rejectPermissionName + " permission reject");
                }
            });
        }
    }

    // 判断是否直接验证
    private boolean verifyDirectly(Context context, Map<String, Object> param, IEPFaceRecognitionCallback callback) {
        // Both keys must be non-null to skip the server round trip; String.valueOf turns
        // non-String values into text before they reach the SDK.
        if (param.get("url") != null && param.get("certifyId") != null) {
            verifyInternal(context, String.valueOf(param.get("url")), String.valueOf(param.get("certifyId")), callback);
            return true;
        }
        return false;
    }

    private void startRecognition(final Context context, Map<String, Object> param, final IEPFaceRecognitionCallback callback) {
        // When no HTTP service is registered, the request is not sent and the callback is not
        // invoked.
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (httpService != null) {
            httpService.execute(new ZimRecognitionApi(param)).subscribe(new Consumer<ZWResponse<?>>() {
                @Override
                public void accept(ZWResponse<?> response) throws Exception {
                    Map<String, String> resultMap = new HashMap<>();
                    try {
                        // The response result is re-parsed from its string form. A non-object
                        // result fails the cast, and a missing "success" fails when unboxed; both
                        // are caught below and reported with failCode "-1".
                        JSONObject resultObj = (JSONObject) JSON.parse(response.getResult().toString());
                        if (resultObj.getBoolean("success")) {
                            // 请求成功
                            JSONObject dataObj = resultObj.getJSONObject("data");
                            // The server's bizNo becomes the SDK's certifyId in verifyInternal.
                            String url = dataObj.getString("url");
                            String bizNo = dataObj.getString("bizNo");
                            verifyInternal(context, url, bizNo, callback);
                        } else {
                            // 初始化失败
                            resultMap.put("failMessage", resultObj.getString("errorMsg"));
                            resultMap.put("failCode", resultObj.getString("errorCode"));
                            callback.onFail(resultMap);
                        }
                    } catch (Exception e) {
                        // 返回json解析异常
                        resultMap.put("failMessage", e.getLocalizedMessage());
                        resultMap.put("failCode", "-1");
                        callback.onFail(resultMap);
                    }
                }
            }, new Consumer<Throwable>() {
                // Network or RxJava errors take this path and report failCode "-1"; this path
                // skips the report when callback is null.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // 网络请求异常
                    if (callback != null) {
                        Map<String, String> result = new HashMap<>();
                        result.put("failMessage", throwable.getLocalizedMessage());
                        result.put("failCode", "-1");
                        callback.onFail(result);
                    }
                }
            });
        }
    }

    /**
     * The context must be an Activity, because the SDK is started with a cast that throws
     * ClassCastException for any other Context.
     */
    private void verifyInternal(final Context context, String url, final String bizNo, final IEPFaceRecognitionCallback callback) {
        JSONObject param = new JSONObject();
        param.put("url", url);
        param.put("certifyId", bizNo);
        mService = ServiceFactory.build();
        mService.startService((Activity) context, param, new ICallback() {
            @Override
            public void onResponse(Map<String, String> response) {
                Map<String, String> result = new HashMap<>();
                // A null SDK response is treated as a failure with failCode "-1".
                if (response == null) {
                    result.put("failMessage", "认证失败~");
                    result.put("failCode", "-1");
                    callback.onFail(result);
                    return;
                }
                String resultStatus = response.get("resultStatus");
                GLog.i(TAG, "resultStatus = " + resultStatus);
                // "9000" maps to success and returns bizNo under both "bizNo" and "certifyId".
                // "6001" maps to cancel with failCode "-2". Any other status, including a missing
                // one, maps to failure with "-1".
                if ("9000".equals(resultStatus)) {
                    result.put("message", "认证成功~");
                    result.put("bizNo", bizNo);
                    result.put("certifyId", bizNo);
                    callback.onSuccess(result);
                } else if ("6001".equals(resultStatus)) {
                    result.put("message", "认证取消~");
                    result.put("failCode", "-2");
                    callback.onCancel(result);
                } else {
                    result.put("failMessage", "认证失败~");
                    result.put("failCode", "-1");
                    callback.onFail(result);
                }
            }
        });
    }
}
