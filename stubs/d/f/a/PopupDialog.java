// Stand-in for the AlertView dialog library (not served), on Android's AlertDialog: a title, a
// message, an optional custom view and buttons. The cancel button answers position -1; the other
// buttons (destructive first, then the others) answer their index from 0.
package d.f.a;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopupDialog {
    public enum Style {
        Alert, ActionSheet
    }

    private final String mTitle;
    private final String mMessage;
    private final String mCancel;
    private final List<String> mButtons = new ArrayList<>();
    private final Context mContext;
    private final OnItemClickListener mListener;
    private View mCustomView;
    private AlertDialog mDialog;

    public PopupDialog(String title, String message, String cancel, String[] destructive, String[] others,
                       Context context, Style style, OnItemClickListener listener) {
        mTitle = title;
        mMessage = message;
        mCancel = cancel;
        if (destructive != null) {
            mButtons.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            mButtons.addAll(Arrays.asList(others));
        }
        mContext = context;
        mListener = listener;
    }

    public void setCustomView(View view) {
        mCustomView = view;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(mTitle).setView(mCustomView);
        if (mCancel != null) {
            builder.setNegativeButton(mCancel, (d, w) -> click(-1));
        }
        if (mButtons.size() > 2 || (mMessage == null && mCustomView == null)) {
            builder.setItems(mButtons.toArray(new String[0]), (d, which) -> click(which));
        } else {
            builder.setMessage(mMessage);
            if (mButtons.size() > 0) {
                builder.setPositiveButton(mButtons.get(mButtons.size() - 1), (d, w) -> click(mButtons.size() - 1));
            }
            if (mButtons.size() > 1) {
                builder.setNeutralButton(mButtons.get(0), (d, w) -> click(0));
            }
        }
        mDialog = builder.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void click(int position) {
        if (mListener != null) {
            mListener.onItemClick(this, position);
        }
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private Style mStyle = Style.Alert;
        private String[] mButtons;
        private OnItemClickListener mListener;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setStyle(Style style) {
            mStyle = style;
            return this;
        }

        public Builder setButtons(String[] buttons) {
            mButtons = buttons;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public PopupDialog build() {
            return new PopupDialog(mTitle, mMessage, null, null, mButtons, mContext, mStyle, mListener);
        }
    }
}
