// Stand-in for Alipay face verification. Verification runs in the stand-in's scan screen (VerifyActivity). With a
// bizCode it runs as in the Alipay app: the callback first answers "9001" (waiting for the outcome); the face then
// goes to the certify's url, and the caller gets the scheme intent back with queryResult=true (false when no face
// was taken or the url could not be reached). Without one the SDK scans in the caller's app and the callback answers
// by the certify's result the url answered: "9000" the face passed, "4000" it did not, "6001" no face taken
// (cancelled), "6002" the url could not be reached.
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory implements IService {
    /** The caller of a scan in its own app, answered when the scan screen ends. */
    static ICallback sInAppCallback;


    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    public String getBizCode(Context context) {
        return "FACE_SDK";
    }

    /** What the caller's server hands on to the vendor about this device and app, as a JSON text. */
    public String getMetaInfo(Context context) {
        JSONObject meta = new JSONObject();
        meta.put("deviceType", "android");
        meta.put("osVersion", Build.VERSION.RELEASE);
        meta.put("appName", context.getPackageName());
        return meta.toJSONString();
    }

    @Override
    public void startService(Activity activity, JSONObject request, final ICallback callback) {
        Intent scan = new Intent(activity, VerifyActivity.class)
                .putExtra(VerifyActivity.EXTRA_URL, request.getString("url"))
                .putExtra(VerifyActivity.EXTRA_CERTIFY_ID, request.getString("certifyId"));
        if (request.getString("bizCode") == null) {
            sInAppCallback = callback;
            activity.startActivity(scan);
            return;
        }
        activity.startActivity(scan.putExtra(VerifyActivity.EXTRA_CALLER, activity.getComponentName()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> response = new HashMap<>();
                response.put("resultStatus", "9001");
                callback.onResponse(response);
            }
        });
    }
}
