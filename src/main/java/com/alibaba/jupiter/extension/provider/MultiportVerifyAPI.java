/*
 * Carries out identity verification, either by face or by username and password, through the
 * network service. Each method sends its request on the RxJava io scheduler, receives the result
 * on the Android main thread, parses the result text into a JSONObject for callback.onSuccess, and
 * passes the throwable's message to callback.onFail.
 */
package com.alibaba.jupiter.extension.provider;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IVerifyAPI;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 多入口实名实现类
 */
public class MultiportVerifyAPI implements IVerifyAPI {
    private String name;
    /**
     * The ID card number fixed at construction is sent together with bizNo in verifyByFace.
     */
    private String idCard;

    private static final String TAG = "MultiportVerifyAPI";

    public MultiportVerifyAPI(String name, String idCard) {
        this.name = name;
        this.idCard = idCard;
    }

    @Override
    public void verifyByFace(String bizNo, final IVerifyAPICallback callback) {
        // The HTTP service is looked up again on every call.
        IZWHttpService zwHttpService = (IZWHttpService)
                ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        zwHttpService.execute(new ZWLoginByFaceApi(bizNo, idCard))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZWResponse<?>>() {
                    @Override
                    public void accept(ZWResponse<?> result) throws Exception {
                        // Casts the result straight to String. In RxJava 2, an exception thrown
                        // inside this consumer is routed to the error consumer below, so a failed
                        // cast or parse ends in callback.onFail.
                        JSONObject jsonObject = (JSONObject) JSON.parse((String) result.getResult());
                        callback.onSuccess(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        GLog.e(TAG, Log.getStackTraceString(throwable));
                        // The same localized message is used for both error code and description,
                        // and the third argument is null.
                        callback.onFail(throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), null);
                    }
                });
    }

    @Override
    public void verifyByAccount(String username, String password, final IVerifyAPICallback callback) {
        IZWHttpService zwHttpService = (IZWHttpService)
                ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        zwHttpService.execute(new ZWLoginByAccountApi(username, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZWResponse<?>>() {
                    @Override
                    public void accept(ZWResponse<?> zwResponse) throws Exception {
                        // String.valueOf accepts a result of any type here, where the face path
                        // requires a String.
                        JSONObject jsonObject = (JSONObject) JSON.parse(String.valueOf(zwResponse.getResult()));
                        callback.onSuccess(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike the face path, this one does not log and uses getMessage rather
                        // than the localized message.
                        callback.onFail(throwable.getMessage(), throwable.getMessage(), null);
                    }
                });
    }
}
