/*
 * Builds one-button and two-button dialogs through one shared instance, filling blank button
 * labels from string resources before passing all texts and callbacks to a nested Dialog subclass.
 * The subclass only stores what its constructor receives and applies it to the layout in onCreate,
 * so nothing is drawn until the caller shows the returned dialog. Either button dismisses the
 * dialog first and then calls its listener when one was supplied. The title and the cancel button
 * are hidden when their text is empty.
 */
package com.alibaba.gov.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.gov.android.usercenter.R;

/**
 * @Description: Dialog管理
 */
public class AppDialog {

    /**
     * Called after the positive button has dismissed the dialog.
     */
    public interface OnPositiveBtnClickedListener {
        void onClicked();
    }

    /**
     * Called after the negative button has dismissed the dialog; an alert never calls it, since it
     * has no negative button.
     */
    public interface OnNegativeBtnClickedListener {
        void onClicked();
    }

    /**
     * The JVM initializes this class once, so every call to getInstance returns the same
     * AppDialog.
     */
    public static class AppDialogHolder {
        public static final AppDialog INSTANCE = new AppDialog();
    }

    public static AppDialog getInstance() {
        return AppDialogHolder.INSTANCE;
    }

    /**
     * Returns a dialog that has not been shown yet, with a single button; a null or empty
     * positiveBtnName becomes the confirm string resource. The negative name and listener are
     * passed as null, so onCreate hides the cancel button because TextUtils.isEmpty(null) is true.
     */
    public Dialog alert(Context context, String title, CharSequence message,
                        String positiveBtnName, OnPositiveBtnClickedListener positiveBtnClickedListener) {
        String btnText = TextUtils.isEmpty(positiveBtnName) ? context.getResources().getString(R.string.str_confirm) : positiveBtnName;
        Dialog dialog = new DefaultConfirmDialog(context, title, message, btnText, positiveBtnClickedListener, null, null);
        return dialog;
    }

    /**
     * Returns a two-button dialog that has not been shown yet; null or empty labels fall back to
     * the confirm and cancel string resources, so both buttons are always visible. A null listener
     * leaves its button only dismissing the dialog.
     */
    public Dialog confirm(Context context,String title, CharSequence message,
                          String positiveBtnName, OnPositiveBtnClickedListener positiveBtnClickedListener,
                          String negativeBtnName, OnNegativeBtnClickedListener negativeBtnClickedListener) {
        positiveBtnName = TextUtils.isEmpty(positiveBtnName) ? context.getResources().getString(R.string.str_confirm) : positiveBtnName;
        negativeBtnName = TextUtils.isEmpty(negativeBtnName) ? context.getResources().getString(R.string.str_cancel) : negativeBtnName;
        Dialog dialog = new DefaultConfirmDialog(context, title, message, positiveBtnName, positiveBtnClickedListener, negativeBtnName, negativeBtnClickedListener);
        return dialog;
    }

    /**
     * Builds the same dialog as confirm, with the same label fallbacks; only the parameter names
     * differ.
     */
    public Dialog check(Context context,String title, CharSequence message,
                        String positiveBtn, OnPositiveBtnClickedListener listener,
                        String negativeBtn, OnNegativeBtnClickedListener negativeBtnClickedListener) {
        positiveBtn = TextUtils.isEmpty(positiveBtn) ? context.getResources().getString(R.string.str_confirm) : positiveBtn;
        negativeBtn = TextUtils.isEmpty(negativeBtn) ? context.getResources().getString(R.string.str_cancel) : negativeBtn;
        Dialog dialog = new DefaultConfirmDialog(context, title, message, positiveBtn, listener, negativeBtn, negativeBtnClickedListener);
        return dialog;
    }

    /**
     * Holds texts and listeners until onCreate inflates the layout, so the fields must be set
     * through the constructor before show is called.
     */
    static class DefaultConfirmDialog extends Dialog {
        private String mTitle;
        private CharSequence mMessage;
        private String mPositiveBtnName;
        private String mNegativeBtnName;
        private OnNegativeBtnClickedListener mNegativeBtnClickedListener;
        private OnPositiveBtnClickedListener mPositiveBtnClickedListener;

        public DefaultConfirmDialog(Context context, String title, CharSequence message,
                                    String positiveBtnName, OnPositiveBtnClickedListener positiveBtnClickedListener,
                                    String negativeBtnName, OnNegativeBtnClickedListener negativeBtnClickedListener) {
            // Uses the AppDialog_Confirm style resource as the theme.
            this(context, title, message, positiveBtnName, positiveBtnClickedListener, negativeBtnName, negativeBtnClickedListener, R.style.AppDialog_Confirm);
        }

        public DefaultConfirmDialog(Context context, String title, CharSequence message,
                                    String positiveBtnName, OnPositiveBtnClickedListener positiveBtnClickedListener,
                                    String negativeBtnName, OnNegativeBtnClickedListener negativeBtnClickedListener,
                                    int style) {
            // Java requires this(...) to come first, so the theme constructor runs before the
            // fields are filled.
            this(context, style);
            mTitle = title;
            mMessage = message;
            mPositiveBtnName = positiveBtnName;
            mNegativeBtnName = negativeBtnName;
            mNegativeBtnClickedListener = negativeBtnClickedListener;
            mPositiveBtnClickedListener = positiveBtnClickedListener;
        }

        /**
         * These two constructors leave every text and listener null, giving a hidden title, empty
         * content, an OK button with no text and a hidden cancel button.
         */
        public DefaultConfirmDialog(@NonNull Context context) {
            super(context);
        }

        public DefaultConfirmDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.uc_core_dialog_confirm_default);
            TextView tvDialog = findViewById(R.id.tv_dialog_title);
            tvDialog.setText(mTitle);
            // GONE rather than INVISIBLE, so an empty title takes no space.
            tvDialog.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            TextView tvContent = findViewById(R.id.tv_dialog_content);
            tvContent.setText(mMessage);
            TextView tvOk = findViewById(R.id.tv_dialog_ok);
            tvOk.setText(mPositiveBtnName);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means a listener that opens another dialog or
                    // navigates does so after this one has closed.
                    dismiss();
                    if (mPositiveBtnClickedListener != null) {
                        mPositiveBtnClickedListener.onClicked();
                    }
                }
            });

            TextView tvCancel = findViewById(R.id.tv_dialog_cancel);
            tvCancel.setText(mNegativeBtnName);
            // Visibility depends only on the label, not on the listener: a label with a null
            // listener still shows a button that just dismisses.
            tvCancel.setVisibility(TextUtils.isEmpty(mNegativeBtnName) ? View.GONE : View.VISIBLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mNegativeBtnClickedListener != null) {
                        mNegativeBtnClickedListener.onClicked();
                    }
                }
            });
        }
    }

}
