/*
 * Implements the push service by passing setup to AliyunPush, which registers the device with the
 * cloud push SDK.
 */
package com.alibaba.gov.android.push;

import android.app.Application;

import com.alibaba.gov.android.api.push.IPushService;

public final class ZWPushServiceImpl implements IPushService {
    @Override
    public void initPush(Application context) {
        //阿里云推送
        AliyunPush.initAliyunPush(context);

    }

}
