/*
 * Runs an HTTP request through an IZWHttpService looked up from the service bus and turns the
 * reply into a JSON callback. The URL overload builds a GET RequestBuilder and delegates to the
 * builder overload. That overload subscribes to the service's result, parses the body with
 * fastjson and calls onSuccess, or sends any failure through errorCallback. Null inputs end the
 * call with no callback at all.
 */
package com.alibaba.android.tesseract.core.request;

import android.text.TextUtils;

import com.alibaba.android.tesseract.core.utils.LogUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class Request {

    private static final String TAG = "Request";

    public void execute(RequestBuilder requestBuilder, IRequestCallback callback) {

        // With a null builder or callback, nothing happens and no callback fires.
        if (null == requestBuilder || null == callback) {
            return;
        }

        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance()
                .getService(IZWHttpService.class.getName());

        if (null == zwHttpService) {
            errorCallback(callback, "zwHttpService is null");
            LogUtils.d(TAG, "zwHttpService is null");
            return;
        }

        zwHttpService.execute(requestBuilder)
                .subscribe(response -> {
                    if (null != response && null != response.getResult()) {
                        try {
                            String result = response.getResult();
                            JSONObject jsonObject = JSON.parseObject(result);
                            // A body that parses to null is only logged, and onSuccess is still
                            // called with null.
                            if (null == jsonObject) {
                                LogUtils.e(TAG, "result null");
                            }
                            callback.onSuccess(jsonObject, null);
                        } catch (Exception e) {
                            errorCallback(callback, e.getMessage());
                        }
                    } else {
                        errorCallback(callback, "result null");
                    }
                }, throwable -> {
                    // Errors emitted by the service's stream become onError with the throwable's
                    // message.
                    errorCallback(callback, throwable.getMessage());
                });
    }

    private void errorCallback(IRequestCallback callback, String error) {

        if (null == callback) {
            return;
        }
        callback.onError(error, null);
        LogUtils.e(TAG, error);

    }

    public void execute(String url, IRequestCallback callback) {

        // An empty URL or null callback returns early, before any builder is created.
        if (TextUtils.isEmpty(url) || null == callback) {
            return;
        }

        RequestBuilder requestBuilder = new RequestBuilder(url).requestGet();
        this.execute(requestBuilder, callback);
    }

}
