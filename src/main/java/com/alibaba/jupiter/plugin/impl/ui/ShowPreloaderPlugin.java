package com.alibaba.jupiter.plugin.impl.ui;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.jupiter.plugin.tools.JsonTools;

/**
 * 显示加载框，直到页面调用 hidePreloader
 */
public class ShowPreloaderPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        try {
            String text = JsonTools.getStringValue(params, "text", "加载中");
            boolean showIcon = !Boolean.FALSE.equals(params.getBoolean("showIcon"));
            PreloaderHolder.getInstance().showPreloader(mContext, text, showIcon);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(1, e.getMessage());
        }
    }
}
