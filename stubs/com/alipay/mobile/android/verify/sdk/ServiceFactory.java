// Stand-in for Alipay face verification. Verification runs in the stand-in's scan screen (VerifyActivity), as it runs
// in the Alipay app: the callback first answers "9001" (waiting for the outcome); the face then goes to the
// certify's url, and the caller gets the scheme intent back with queryResult=true (false when no face was taken).
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    public String getBizCode(Context context) {
        return "FACE_SDK";
    }

    public void startService(Activity activity, JSONObject request, final ICallback callback) {
        activity.startActivity(new Intent(activity, VerifyActivity.class)
                .putExtra(VerifyActivity.EXTRA_URL, request.getString("url"))
                .putExtra(VerifyActivity.EXTRA_CERTIFY_ID, request.getString("certifyId"))
                .putExtra(VerifyActivity.EXTRA_CALLER, activity.getComponentName()));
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
