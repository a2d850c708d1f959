/*
 * Shows an invite code and hands it to OnShareClickListener together with the chosen ShareType.
 * onCreate displays any code cached in AppSettings under KEY_ACTIVE_USER_CODE, then always
 * requests a fresh one with GuardianSignalRequest, whose outcome arrives in DataStatusChanged.
 * mKey is shared by both paths: share items act only when it is non-empty and otherwise start a
 * new request.
 */
package com.pelnora.ningbo110.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.util.AppSettings;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask;
import app.api2.GuardianSignalRequest;

public class SendInviteDialog extends Dialog implements BaseRequestTask.DataStatusListener, View.OnClickListener {
    public final static String KEY_ACTIVE_USER_CODE = "key_active_user_code";
    private Activity mActivity;
    private GuardianSignalRequest mRequestData;
    private OnShareClickListener mListener;
    public enum ShareType {
        TYPE_QQ,
        TYPE_WX,
        TYPE_SMS,
    }
    private TextView mCode;
    private Button mTryAgain;
    /**
     * Last known code, from the cache or a successful request; null or empty means nothing can be
     * shared yet.
     */
    private String mKey;

    public SendInviteDialog(Activity context, OnShareClickListener listener) {
        super(context, R.style.dialog_without_title_frame);
        mActivity = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_invite);
        mCode = (TextView) findViewById(R.id.code);
        mTryAgain = (Button) findViewById(R.id.btn_try_again);
        mTryAgain.setOnClickListener(this);
        findViewById(R.id.item_sms).setOnClickListener(this);
        findViewById(R.id.item_wechat).setOnClickListener(this);
        findViewById(R.id.item_qq).setOnClickListener(this);
        String activeCode = AppSettings.getString(mActivity, KEY_ACTIVE_USER_CODE);
        if (!TextUtils.isEmpty(activeCode)) {
            mCode.setText(activeCode);
            mKey = activeCode;
        }
        getCode();
    }

    /**
     * An earlier request is cancelled before a new one replaces mRequestData, since
     * DataStatusChanged reads the code from whatever mRequestData holds when it runs.
     */
    private void getCode() {
        if(mRequestData != null){
            mRequestData.cancel();
        }
        mRequestData = new GuardianSignalRequest(mActivity);
        mRequestData.addListener(this);
        mRequestData.execute();
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        // Guards a callback that arrives before onCreate has looked up the views.
        if (mCode == null) {
            return;
        }
        mTryAgain.setVisibility(View.GONE);
        // Status 0 counts as success: the request's code replaces any cached one, both in mKey and
        // on screen.
        if (status == 0) {
            mKey = mRequestData.getSignal();
            mCode.setText(mKey);
            mCode.setVisibility(View.VISIBLE);
        } else {
            // A failure is reported only when no code is known; with a cached code the old one
            // stays visible and the retry button stays hidden.
            if (TextUtils.isEmpty(mKey)) {
                ToastUtils.getInstance().handleErrorCode(result);
                mTryAgain.setVisibility(View.VISIBLE);
                mCode.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Each share item passes the current code; without one, the tap requests a code instead of
        // sharing an empty value.
        switch (view.getId()) {
            case R.id.item_wechat:
                if (!TextUtils.isEmpty(mKey)) {
                    if (mListener != null) {
                        mListener.onShareItemClick(ShareType.TYPE_WX, mKey);
                    }
                } else {
                    getCode();
                }
                break;
            case R.id.item_qq:
                if (!TextUtils.isEmpty(mKey)) {
                    if (mListener != null) {
                        mListener.onShareItemClick(ShareType.TYPE_QQ, mKey);
                    }
                } else {
                    getCode();
                }
                break;
            case R.id.item_sms:
                if (!TextUtils.isEmpty(mKey)) {
                    if (mListener != null) {
                        mListener.onShareItemClick(ShareType.TYPE_SMS, mKey);
                    }
                } else {
                    getCode();
                }
                break;
            case R.id.btn_try_again:
                // Retry sends a request only when no code is known, so a tap after a code has
                // arrived does nothing.
                if (TextUtils.isEmpty(mKey)) {
                    getCode();
                }
                break;
            default:
                break;
        }
    }

    public interface OnShareClickListener {
        void onShareItemClick(ShareType type, String code);
    }
}
