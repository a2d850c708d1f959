/*
 * Shows a centred confirmation dialog. Its message comes from an EntrustNoticeBean in the
 * arguments, with the characters from begin to end coloured red. Cancel only dismisses; Next calls
 * the registered ConfirmListener, if any, then dismisses. onStart sizes the window: full width,
 * centred, over a half-dimmed background.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.EntrustNoticeBean;

/**
 * 标准dialog对话框
 *
 */

public class EntrustHintDialog extends DialogFragment {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialogStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments holding a Parcelable "data" bean must be set before the dialog is shown.
        int type = getArguments().getInt("hint_type");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_entrust_hint, null);
        EntrustNoticeBean data = getArguments().getParcelable("data");
        TextView tvContent = (TextView) v.findViewById(R.id.dialog_tv_content);
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        v.findViewById(R.id.tv_next).setOnClickListener(view -> {
            // The listener is not restored when the system recreates the dialog, so it may be null.
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
        // begin and end index into content, and setSpan throws IndexOutOfBoundsException if either
        // falls outside it or end is before begin. With a 10-character content, begin 2 and end 5
        // colour characters 2 to 4.
        SpannableStringBuilder contentText = new SpannableStringBuilder(data.content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ffff0000"));
        contentText.setSpan(redSpan, data.begin, data.end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(contentText);
        builder.setView(v);
        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //getDialogHeight>0 就是设置的高度
        if (getDialogHeight() > 0) {
            params.height = getDialogHeight();
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * 自定义Dialog高
     * return -1 ， 默认高
     */
    public int getDialogHeight() {
        return -1;
    }

    /**
     * 自定义遮罩层透明度
     */
    public float getDimAmount() {
        return 0.5f;
    }

    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
    }


    /**
     * Tag used by showDialog, under which the shown fragment is registered in the manager.
     */
    public String getDialogTag() {
        return "base_center_dialog";
    }

    /**
     * 以默认tag显示对话框
     */
    public void showDialog(FragmentManager manager) {
        show(manager, getDialogTag());
    }


    /**
     * Set this before the user can tap Next; with no listener, Next only dismisses.
     */
    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
