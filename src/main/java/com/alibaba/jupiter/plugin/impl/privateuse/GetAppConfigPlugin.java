package com.alibaba.jupiter.plugin.impl.privateuse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * 读取模块配置中 global_config 的一项（appId、baseHost 等）；没有该项时回答中没有 value
 */
public class GetAppConfigPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        String key = params.getString("key");
        if (TextUtils.isEmpty(key)) {
            callback.onFailure(2, "参数错误");
            return;
        }
        JSONObject result = new JSONObject();
        result.put("value", AppConfig.getConfig(key, AppConfig.GLOBAL_CONFIG));
        callback.onSuccess(result);
    }
}
