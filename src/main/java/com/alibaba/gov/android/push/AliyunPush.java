/*
 * Initializes the cloud push SDK and registers this device, then sets a login receiver through
 * PushUtil. Registration is asynchronous. On success the device id is read from the push service
 * and stored with PushUtil.setAliDeviceId; on failure the error code and message are only passed
 * on in a message.
 */
package com.alibaba.gov.android.push;

import android.app.Application;
import android.content.Context;

import com.alibaba.gov.android.push.util.PushUtil;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.heytap.mcssdk.k.c_2;

/**
 * 阿里云推送
 */
public class AliyunPush {
    static String PUSH_MI_ID = "YOUR_MI_PUSH_APP_ID";
    static String PUSH_MI_KEY = "YOUR_MI_PUSH_APP_KEY";
    public static String ALI_DEVICE_ID = "ali_device_id";

    public static void initAliyunPush(Application context) {
        // initCloudChannel returns before the SDK reports success or failure; the device id
        // arrives later in the callback.
        initCloudChannel(context);
        PushUtil.setLoginReceiver();
    }

    /**
     * 初始化云推送通道
     */
    public static void initCloudChannel(Context applicationContext) {
        // init must run before getCloudPushService, which returns the service that register and
        // getDeviceId then use.
        PushServiceFactory.init(applicationContext);
        CloudPushService sPushService = PushServiceFactory.getCloudPushService();
        sPushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                String deviceId = sPushService.getDeviceId();
                c_2.c("阿里云推送初始化成功: " + deviceId);
                PushUtil.setAliDeviceId(deviceId);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                c_2.d("阿里云推送初始化失败: " + "-- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }
}
