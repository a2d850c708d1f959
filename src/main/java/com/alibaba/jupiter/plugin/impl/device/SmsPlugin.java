package com.alibaba.jupiter.plugin.impl.device;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.jupiter.plugin.tools.JsonTools;

/**
 * 发短信：号码和内容填入短信界面，由用户发送
 */
public class SmsPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        String phoneNumber = params.getString("phoneNumber");
        if (TextUtils.isEmpty(phoneNumber)) {
            callback.onFailure(2, "参数错误");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", JsonTools.getStringValue(params, "text"));
            mContext.startActivity(intent);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFailure(1, e.getMessage());
        }
    }
}
