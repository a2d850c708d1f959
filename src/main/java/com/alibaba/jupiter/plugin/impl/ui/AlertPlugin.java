/*
 * Shows a single-button alert with a title and message, then returns the tapped position to the
 * page as buttonIndex.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

import d.f.a.OnItemClickListener;
import d.f.a.PopupDialog;

public class AlertPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject param, final IJSCallback callback) {
        try {
            String message = param.getString("message");
            String title = param.getString("title");
            String buttonName = param.getString("buttonName");
            // A missing or empty buttonName falls back to the label 确定, so the dialog never
            // receives an empty button label.
            if(TextUtils.isEmpty(buttonName)){
                buttonName = "确定";
            }

            // The one label goes in the constructor slot that ActionSheetPlugin uses for its
            // cancel button. Both other button slots stay null.
            PopupDialog dialog = new PopupDialog(title, message, buttonName, null, null,
                    mContext, PopupDialog.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    JSONObject jo = new JSONObject();
                    jo.put("buttonIndex",position);
                    callback.onSuccess(jo);
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(1, e.getMessage());
        }
    }
}
