/*
 * Shows a share panel with five share entries and a cancel text, hiding each entry for which the
 * share helper has no current item. A tap on an entry or on cancel records a share type string and
 * dismisses the dialog. The dismiss listener installed in onCreate then hands that string to the
 * caller's OnDialogDismissListener. Builder creates the dialog at once and stores the caller's
 * listener in a field that is read only at dismiss time.
 */
package com.alibaba.gov.android.share.uikit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.gov.android.share.R;
import com.alibaba.gov.android.share.common.data.ShareItem;
import com.alibaba.gov.android.share.common.helper.ShareFactoryHelper;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout mShareToWechatLayout;
    private RelativeLayout mShareToWechatFriendLayout;
    private RelativeLayout mShareToWeiboLayout;
    private RelativeLayout mCopyLinkLayout;
    private RelativeLayout mDingTalkLayout;
    private TextView mCancelTv;
    /**
     * Type string of the last tapped entry, or empty after cancel. It stays null until a tap, so a
     * dismissal that does not come from a tap reports null, or reports the value left by an
     * earlier tap if the dialog is reused.
     */
    private String mShareType;
    private ShareDialog.OnDialogDismissListener mOnDialogDismissListener;

    public ShareDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById finds nothing until the
        // content view exists.
        setContentView(R.layout.share_dialog_share_dialog_content);
        initDialogAttr();
        initView();
        updateData();
        setListener();
    }


    private void initView() {
        mShareToWechatLayout = findViewById(R.id.rl_share_wechat);
        mShareToWechatFriendLayout = findViewById(R.id.rl_share_wechat_friend);
        mShareToWeiboLayout = findViewById(R.id.rl_share_weibo);
        mCopyLinkLayout = findViewById(R.id.rl_share_link);
        mDingTalkLayout = findViewById(R.id.rl_share_dingtalk);
        mCancelTv = findViewById(R.id.tv_cancel);

        mShareToWechatLayout.setOnClickListener(this);
        mCopyLinkLayout.setOnClickListener(this);
        mShareToWeiboLayout.setOnClickListener(this);
        mDingTalkLayout.setOnClickListener(this);
        mShareToWechatFriendLayout.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);


        // Availability is checked once, in onCreate, so a share item that appears or disappears
        // later is not reflected while this dialog lives.
        updateViewVisibility(mShareToWechatLayout, "WeChatShare");
        updateViewVisibility(mShareToWechatFriendLayout, "WeChatMomentsShare");
        updateViewVisibility(mShareToWeiboLayout, "WeiboShare");
        updateViewVisibility(mDingTalkLayout, "DingTalkShare");
        updateViewVisibility(mCopyLinkLayout, "CopyLinkShare");
    }

    /**
     * The view is shown only when the share helper returns an item for type; a null result hides
     * it with GONE so it takes no space.
     */
    private void updateViewVisibility(final View view, String type) {
        ShareItem shareItem = ShareFactoryHelper.getCurrentShareItem(type);
        if (shareItem == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        // Every way of closing the dialog passes through here, so the caller receives mShareType
        // both for taps and for dismissals that set no type.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mOnDialogDismissListener != null) {
                    mOnDialogDismissListener.onDismiss(mShareType);
                }
            }
        });
    }

    /**
     * 弹出框基本属性及位置
     */
    private void initDialogAttr() {
        // The null check skips all window setup when no window is available.
        Window window = getWindow();
        if (null != window) {
            // Anchoring to the bottom edge, with full width and content height, makes the dialog a
            // panel along the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            //设置对话框大小
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.colorWhite);
        }

    }

    private void updateData() {

    }


    private void registerOnItemClickListener(final View view, final ShareItem data) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareType = data.getType();
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each check compares view identity with a field set in initView, so v matches at most one
        // branch; a view that matches none leaves mShareType unchanged before the dismiss.
        if (v == mDingTalkLayout) {
            mShareType = "DingTalkShare";
        }
        if (v == mCopyLinkLayout) {
            mShareType = "CopyLinkShare";
        }
        if (v == mShareToWechatFriendLayout) {
            mShareType = "WeChatMomentsShare";
        }
        if (v == mShareToWechatLayout) {
            mShareType = "WeChatShare";
        }
        if (v == mShareToWeiboLayout) {
            mShareType = "WeiboShare";
        }
        if (v == mCancelTv) {
            // Cancel reports an empty string rather than null, so a cancel tap can be told apart
            // from a dismissal with no tap.
            mShareType = "";
        }
        dismiss();
    }

    /**
     * Receives one of the five type strings, an empty string for cancel, or whatever mShareType
     * held when the dialog closed some other way.
     */
    public static interface OnDialogDismissListener {
        void onDismiss(String shareType);
    }

    public static class Builder {
        private ShareDialog mDialog;


        public Builder(Activity activity) {
            // The dialog is constructed here, and build returns this same instance every time it
            // is called.
            mDialog = new ShareDialog(activity);
        }

        public Builder setOnDismissListener(OnDialogDismissListener dismissListener) {
            // Writes the dialog's private field directly; since the field is read only on dismiss,
            // the listener can be set at any point before then.
            mDialog.mOnDialogDismissListener = dismissListener;
            return this;
        }

        public ShareDialog build() {
            return mDialog;
        }
    }
}
