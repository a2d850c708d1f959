package com.alibaba.jupiter.plugin.impl.device;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 拨打电话：号码填入拨号界面，由用户拨出
 */
public class PhoneCallPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        String phoneNumber = params.getString("phoneNumber");
        if (TextUtils.isEmpty(phoneNumber)) {
            callback.onFailure(2, "参数错误");
            return;
        }
        try {
            mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFailure(1, e.getMessage());
        }
    }
}
