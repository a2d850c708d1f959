package com.pelnora.ningbo110.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnora.ningbo110.R;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask;
import app.api2.GuardianConnectTask;
import app.user.UserManager;

/**
 * Lets the user type (or confirm) an invite code received from a friend and connects to that
 * friend with it. On success the watch list is refreshed and the dialog closes.
 */
public class CheckInviteDialog extends Dialog implements BaseRequestTask.DataStatusListener, View.OnClickListener {

    private final Activity mActivity;
    private final String mCode;
    private EditText mCodeEdit;
    private GuardianConnectTask mRequest;

    public CheckInviteDialog(Activity context, String code) {
        super(context, R.style.dialog_without_title_frame);
        mActivity = context;
        mCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_invite);
        mCodeEdit = findViewById(R.id.invite_code);
        mCodeEdit.setText(mCode);
        findViewById(R.id.invite_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String code = mCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.getInstance().showToast("请输入邀请码");
            return;
        }
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = new GuardianConnectTask(mActivity, code);
        mRequest.addListener(this);
        mRequest.executePost();
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        if (status == 0) {
            ToastUtils.getInstance().showToast("关注成功");
            UserManager.refreshWatchList(mActivity);
            dismiss();
        } else {
            ToastUtils.getInstance().handleErrorCode(result);
        }
    }
}
