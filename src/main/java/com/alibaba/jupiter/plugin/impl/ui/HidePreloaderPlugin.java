package com.alibaba.jupiter.plugin.impl.ui;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 关闭 showPreloader 显示的加载框
 */
public class HidePreloaderPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        PreloaderHolder.getInstance().hidePreloader();
        callback.onSuccess();
    }
}
