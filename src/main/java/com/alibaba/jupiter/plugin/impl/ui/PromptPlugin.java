/*
 * Shows an alert with a text field and two buttons, then returns both the tapped position and the
 * field's text to the page. Optional parameters get defaults through JsonTools, and the inputType
 * string sets up the field. A PopupDialog built with its Builder receives the inflated form as a
 * custom view.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.jupiter.plugin.R;
import com.alibaba.jupiter.plugin.tools.JsonTools;

import d.f.a.OnItemClickListener;
import d.f.a.PopupDialog;

public class PromptPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, final IJSCallback callback) {
        try {
            String message = params.getString("message");
            String title = params.getString("title");
            // The defaults are an empty placeholder, text input, and the labels 取消 and 确定 for the
            // two buttons.
            String hint = JsonTools.getStringValue(params, "placeholder", "");
            String inputType = JsonTools.getStringValue(params, "inputType", "text");
            String cancelButton = JsonTools.getStringValue(params, "cancelButton", "取消");
            String confirmButton = JsonTools.getStringValue(params, "confirmButton", "确定");

            ViewGroup extView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.alertext_form, null);
            final EditText editText = extView.findViewById(R.id.etName);
            editText.setHint(hint);

            // Only text, password and number are accepted. The password case keeps the field's
            // existing input type and only masks the characters.
            switch (inputType) {
                case "text":
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "password":
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    break;
                case "number":
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));//限制只输入数字和小数点.
                    break;
                default:
                    // Any other inputType fails through the one-argument onFailure and returns
                    // before a dialog is built.
                    callback.onFailure("inputType 参数格式错误");
                    return;
            }
            PopupDialog.Builder builder = new PopupDialog.Builder();
            builder.setContext(mContext);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setStyle(PopupDialog.Style.Alert);
            // Cancel is listed before confirm in the array handed to the dialog.
            builder.setButtons(new String[]{cancelButton, confirmButton});
            builder.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    JSONObject result = new JSONObject();
                    result.put("buttonIndex",position);
                    // The text is read when a button is clicked, so the value is whatever is in
                    // the field at that moment, even when cancel is tapped.
                    result.put("value", editText.getText().toString());
                    callback.onSuccess(result);
                }
            });
            PopupDialog alertView = builder.build();
            // The custom view is attached after build() and before show().
            alertView.setCustomView(extView);
            alertView.show();

        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(1, e.getMessage());
        }
    }
}
