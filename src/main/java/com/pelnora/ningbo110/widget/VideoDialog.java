/*
 * A DialogFragment that builds a confirm/cancel AlertDialog from a custom layout and fills it from
 * the fields that setDialogType stores. setDialogType must run before the fragment creates its
 * dialog, because onCreateDialog reads those fields only at that moment. Each button reports to
 * the optional VideoDialogClickListener and then dismisses the dialog, and a touch outside the
 * dialog does not cancel it.
 */
package com.pelnora.ningbo110.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.video.listener.VideoDialogClickListener;

public class VideoDialog extends DialogFragment {
    /**
     * Passed as the type to setDialogType; any other value, including TWO_BUTTON, keeps both
     * buttons.
     */
    public static int SINGLE_BUTTON = 1;
    public static int TWO_BUTTON = 0;

    private String mTitle;
    private String mContent;
    private String mConfirm;
    private String mCancel;
    private int dialogType = TWO_BUTTON;
    private boolean mShowTitle;
    private VideoDialogClickListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // 设置弹框的view
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_video_notice, null);

        Button btn_no = (Button) view.findViewById(R.id.no);
        Button btn_yes = (Button) view.findViewById(R.id.yes);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.dialog_tv_content);

        tvTitle.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
        // An empty or null text leaves the layout's own text in place, so callers can pass null to
        // keep the default labels.
        if(!TextUtils.isEmpty(mConfirm)) {
            btn_yes.setText(mConfirm);
        }
        if(!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        if(!TextUtils.isEmpty(mContent)) {
            tvContent.setText(mContent);
        }
        if(!TextUtils.isEmpty(mCancel)) {
            btn_no.setText(mCancel);
        }
        // Single-button mode hides the cancel button and the vertical divider beside it, leaving
        // only confirm.
        if(dialogType == SINGLE_BUTTON) {
            btn_no.setVisibility(View.GONE);
            view.findViewById(R.id.view_vertical).setVisibility(View.GONE);
        }
        // 给确认和取消按钮设置点击事件
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismiss, and dismiss still happens when no
                // listener is set.
                if(listener != null) {
                    listener.cancelOnClick();
                }
                dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.confirmOnClick();
                }
                dismiss();
            }
        });

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Only stores values; a change made after the dialog is built shows up only when
     * onCreateDialog runs again.
     */
    public void setDialogType(int type, String title, String content, String confirm, String cancel, boolean showTitle) {
        this.dialogType = type;
        this.mTitle = title;
        this.mContent = content;
        this.mConfirm = confirm;
        this.mCancel = cancel;
        this.mShowTitle = showTitle;
    }

    public void setClickListener(VideoDialogClickListener listener) {
        this.listener = listener;
    }

}
