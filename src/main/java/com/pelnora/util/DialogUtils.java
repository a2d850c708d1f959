package com.pelnora.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialogs. A button whose text is null or empty is left out; a null listener
 * just closes the dialog.
 */
public class DialogUtils {

    public static AlertDialog showTitledDialog(Context context, String title, String message,
            String positive, String negative,
            DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        return show(context, title, message, positive, negative, onPositive, onNegative, true);
    }

    public static AlertDialog showCancelableDialog(Context context, String message, String positive, String negative,
            DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        return show(context, null, message, positive, negative, onPositive, onNegative, true);
    }

    /** Closes only through its buttons. */
    public static AlertDialog showNonCancelableDialog(Context context, String message, String positive, String negative,
            DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        return show(context, null, message, positive, negative, onPositive, onNegative, false);
    }

    /** The given button and a cancel button. */
    public static AlertDialog showDialogWithCancelButton(Context context, String message, String positive,
            DialogInterface.OnClickListener onPositive) {
        return show(context, null, message, positive, "取消", onPositive, null, true);
    }

    /** OK and cancel. */
    public static AlertDialog showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        return showDialogWithCancelButton(context, message, "确定", onOk);
    }

    /** The given button alone. */
    public static AlertDialog showOkDialog(Context context, String message, String positive,
            DialogInterface.OnClickListener onPositive) {
        return show(context, null, message, positive, null, onPositive, null, true);
    }

    /** OK alone. */
    public static AlertDialog showOkDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        return showOkDialog(context, message, "确定", onOk);
    }

    /**
     * A dialog showing the given view, closed only through its OK and cancel buttons, which call
     * onOk and onCancel with the button clicked.
     */
    public static AlertDialog showCustomDialog(Context context, View view,
            final View.OnClickListener onOk, final View.OnClickListener onCancel) {
        return new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (onOk != null) onOk.onClick(((AlertDialog) dialog).getButton(which));
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (onCancel != null) onCancel.onClick(((AlertDialog) dialog).getButton(which));
                })
                .show();
    }

    private static AlertDialog show(Context context, String title, String message, String positive, String negative,
            DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, onPositive);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, onNegative);
        }
        return builder.show();
    }
}
