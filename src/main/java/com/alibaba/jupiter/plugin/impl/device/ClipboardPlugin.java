package com.alibaba.jupiter.plugin.impl.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 复制文本到剪贴板
 */
public class ClipboardPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        String text = params.getString("text");
        if (TextUtils.isEmpty(text)) {
            callback.onFailure(2, "参数错误");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        callback.onSuccess();
    }
}
