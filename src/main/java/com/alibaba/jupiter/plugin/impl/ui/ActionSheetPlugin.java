/*
 * Shows an action sheet built from a JSON request and reports the position the user tapped back to
 * the page as buttonIndex.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

import d.f.a.PopupDialog;

public class ActionSheetPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject param, final IJSCallback callback) {
        try {
            String title = param.getString("title");
            String cancelButton = param.getString("cancelButton");
            JSONArray jsonArray = param.getJSONArray("otherButtons");
            // The labels are copied into a plain array in their original order. If otherButtons is
            // missing, getJSONArray returns null, size() throws, and the catch below reports the
            // failure.
            String[] buttons = new String[jsonArray.size()];
            for(int i=0; i<jsonArray.size(); i++){
                buttons[i] = jsonArray.getString(i);
            }

            PopupDialog dialog = new PopupDialog(title, null, cancelButton, null, buttons,
                    mContext, PopupDialog.Style.ActionSheet, (o, position) -> {
                JSONObject jo = new JSONObject();
                jo.put("buttonIndex", position);
                callback.onSuccess(jo);
            });

            dialog.show();
        } catch (Exception e) {
            // Any exception from parsing the request or showing the dialog is reported with code 1
            // and the exception's message.
            e.printStackTrace();
            callback.onFailure(1, e.getMessage());
        }
    }
}
