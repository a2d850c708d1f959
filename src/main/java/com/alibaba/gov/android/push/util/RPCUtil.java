/*
 * Sends the device-mapping request through the IZWHttpService found in ServiceManager. The call
 * runs on the IO scheduler, and the outcome is logged on the Android main thread. The response
 * body is read as a JSON string with a boolean "success" and, on failure, an "errorMsg".
 */
package com.alibaba.gov.android.push.util;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.push.api.ZWUpdateUserDeviceApi;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.log.ZWLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RPCUtil {

    /**
     * 绑定deviceId
     */
    public static void updateUserDevice(String token, String aliDeviceId, String deviceId) {
        IZWHttpService iZWHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // The service lookup is cast and used directly, so this path needs IZWHttpService to be
        // registered before any push binding happens.
        iZWHttpService.execute(new ZWUpdateUserDeviceApi(token, aliDeviceId, deviceId))
                .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    JSONObject resObj = (JSONObject) JSONObject.parse(result.getResult());
                    Boolean success = (Boolean) resObj.get("success");
                    if (success) {
                        // User id and push id are read when the response arrives, not when the
                        // request was sent, so they show the current state.
                        ZWLogUtil.getInstance().info("UpdateUserDevice", PushUtil.getUserInfo().getUserId() + ":" + PushUtil.getAliDeviceId());
                    } else {
                        ZWLogUtil.getInstance().error(resObj.get("errorMsg").toString());
                    }
                }, error -> {
                    // Network or execution failures are logged only by their message, with no
                    // retry.
                    ZWLogUtil.getInstance().error(error.getMessage());
                });
    }



}
