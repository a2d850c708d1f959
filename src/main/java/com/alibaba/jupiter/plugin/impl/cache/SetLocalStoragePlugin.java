package com.alibaba.jupiter.plugin.impl.cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 按 key 保存页面的数据，存于应用自己的 SharedPreferences
 */
public class SetLocalStoragePlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        String key = params.getString("key");
        String value = params.getString("value");
        if (TextUtils.isEmpty(key) || value == null) {
            callback.onFailure(2, "参数错误");
            return;
        }
        mContext.getSharedPreferences("jupiter_local_storage", Context.MODE_PRIVATE).edit().putString(key, value).apply();
        callback.onSuccess();
    }
}
