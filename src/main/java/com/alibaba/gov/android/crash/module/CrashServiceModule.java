/*
 * Initializes the Umeng SDK when the module loads, using the app key and channel read as JSON from
 * the "crash" entry of the app config; the lazy and unload hooks do nothing.
 */
package com.alibaba.gov.android.crash.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.umeng.commonsdk.UMConfigure;

public class CrashServiceModule implements IModuleService {

    private static final String TAG = "CrashServiceModule";

    @Override
    public void loadModule() {
        // The config value must be a JSON object with "key" and "channel" strings. Both go
        // straight to UMConfigure.init with the phone device type and a null push secret.
        JSONObject crashObj = JSON.parseObject(AppConfig.getString("crash"));
        UMConfigure.init(ApplicationAgent.getApplication(),
                crashObj.getString("key"), crashObj.getString("channel"), UMConfigure.DEVICE_TYPE_PHONE, null);
        GLog.i(TAG,crashObj.toJSONString());
    }

    @Override
    public void loadModuleLazy() {

    }

    @Override
    public void unloadModule() {

    }
}
