/*
 * Runs the two third-party verification requests, one by face with a business number and one by
 * account name and password, through the HTTP service looked up in ServiceManager. Both methods
 * follow the same path. The request runs on the RxJava io scheduler and the outcome is delivered
 * on the Android main thread. The response text is then parsed into a JSONObject for the
 * callback's onSuccess, or the error message is handed to onFail.
 */
package com.alibaba.gov.android.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IVerifyAPI;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.login.api.ZWThirdVerifyByAccountPWApi;
import com.alibaba.gov.android.login.api.ZWThirdVerifyByFaceApi;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DefaultVerifyAPI implements IVerifyAPI {

    @Override
    public void verifyByFace(String bizNo, IVerifyAPICallback callback) {
        // The HTTP service must already be registered under its interface name, because the
        // looked-up value is used directly.
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        zwHttpService.execute(new ZWThirdVerifyByFaceApi(bizNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The cast expects the response body to be a JSON object. A top-level array or
                    // plain value would not parse to a JSONObject.
                    JSONObject resultObj = (JSONObject) JSON.parse(result.getResult());
                    callback.onSuccess(resultObj);
                }, error -> {
                    // On failure the same localized message fills both the first and second
                    // arguments, and the third argument is null.
                    callback.onFail(error.getLocalizedMessage(), error.getLocalizedMessage(), null);
                });
    }

    @Override
    public void verifyByAccount(String userName, String password, IVerifyAPICallback callback) {
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        zwHttpService.execute(new ZWThirdVerifyByAccountPWApi(userName, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    JSONObject resultObj = (JSONObject) JSON.parse(result.getResult());
                    callback.onSuccess(resultObj);
                }, error -> {
                    callback.onFail(error.getLocalizedMessage(), error.getLocalizedMessage(), null);
                });
    }
}
