/*
 * Shows an alert whose buttons come from the buttonLabels array, then returns the tapped position
 * to the page as buttonIndex.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

import d.f.a.OnItemClickListener;
import d.f.a.PopupDialog;

public class ConfirmPlugin extends EGApiPlugin {

  @Override
  public void execute(JSONObject param, final IJSCallback callback) {
    try {
      String message = param.getString("message");
      String title = param.getString("title");
      JSONArray jsonArray = param.getJSONArray("buttonLabels");
      // Labels keep their array order. If buttonLabels is absent, getJSONArray yields null, size()
      // throws, and the request ends in onFailure with code 1.
      final String[] buttons = new String[jsonArray.size()];
      for (int i = 0; i < jsonArray.size(); i++) {
        buttons[i] = jsonArray.getString(i);
      }

      // Unlike AlertPlugin, the labels go in the fourth constructor slot. The third slot, which
      // AlertPlugin uses for its one button, stays null.
      PopupDialog dialog = new PopupDialog(title, message, null, buttons, null,
          mContext, PopupDialog.Style.Alert, new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
          JSONObject jo = new JSONObject();
          jo.put("buttonIndex", position);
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
