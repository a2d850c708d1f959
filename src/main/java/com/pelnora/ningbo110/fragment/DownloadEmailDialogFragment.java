/*
 * Shows an email-entry dialog for a download and passes a checked address to a registered
 * listener. Cancel only closes it. Confirm first rejects empty input, then checks the format with
 * isValidEmail. A valid address goes to the listener if one is set, and the dialog then closes.
 * Touches outside the dialog are ignored.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;
import com.pelnora.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadEmailDialogFragment extends DialogFragment {

    /**
     * May stay null; a valid address is then delivered nowhere, but the dialog still closes.
     */
    private OnEmailReturnListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_download, null);
        TextView btn_yes = (TextView) view.findViewById(R.id.tv_sure);
        EditText editText = (EditText) view.findViewById(R.id.et);
        View btn_cancel = view.findViewById(R.id.tv_cancel);
        btn_cancel.setOnClickListener(v -> dismiss());
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String etEmial = editText.getText().toString();
                // Empty input gets its own toast and keeps the dialog open, so the empty check
                // inside isValidEmail is not reached from this path.
                if (TextUtils.isEmpty(etEmial)) {
                    ToastUtils.getInstance().showToast("邮箱不能为空");
                    return;
                }
                boolean isValidEmail = isValidEmail(etEmial);
                if (isValidEmail) {
                    if (null != listener) {
                        listener.onEmailReturn(etEmial);
                    }
                    // The dialog closes only after valid input; a bad format shows a toast and
                    // leaves the dialog open for correction.
                    dismiss();
                } else {
                    ToastUtils.getInstance().showToast("邮箱格式不对");
                }
            }
        });
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // Only outside touches are disabled; the cancelable flag is left unchanged.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
    /**
     * 验证邮箱格式是否正确
     */
    public boolean isValidEmail(String email) {
        // Null or empty returns false before any pattern work.
        if (null == email || "".equals(email)) return false;
        Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        Matcher m = p.matcher(email);
        if (m.matches()) {
            return true;
        }

        return false;
    }

    /**
     * Replaces any earlier listener; set it before the user confirms.
     */
    public void setListener(OnEmailReturnListener listener) {
        this.listener = listener;
    }

    //接口回调，邮箱入口
    public interface OnEmailReturnListener {
        void onEmailReturn(String text);
    }
}
