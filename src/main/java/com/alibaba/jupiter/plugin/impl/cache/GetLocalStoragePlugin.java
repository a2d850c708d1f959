package com.alibaba.jupiter.plugin.impl.cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 读取 setLocalStorage 保存的数据；未保存过的 key 回答中没有 value
 */
public class GetLocalStoragePlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        String key = params.getString("key");
        if (TextUtils.isEmpty(key)) {
            callback.onFailure(2, "参数错误");
            return;
        }
        JSONObject result = new JSONObject();
        result.put("value", mContext.getSharedPreferences("jupiter_local_storage", Context.MODE_PRIVATE).getString(key, null));
        callback.onSuccess(result);
    }
}
