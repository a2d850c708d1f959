/*
 * Shows the message as an Android toast and reports success to the page, with result set to the
 * string true.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

public class ToastPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        try {
            String message = params.getString("message");
            Double duration = params.getDouble("duration");
            // Only a duration above 2 gives a long toast. For example, 3 gives a long one, while
            // 2, 1.5 or a missing value gives a short one.
            if(duration!=null && duration.doubleValue()>2) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
            JSONObject jo = new JSONObject();
            jo.put("result","true");
            callback.onSuccess(jo);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(1, e.getMessage());
        }
    }
}
