package com.pelnora.ningbo110.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        int pad = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText("请输入邀请码");
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        mCodeEdit = new EditText(getContext());
        mCodeEdit.setText(mCode);
        root.addView(mCodeEdit);
        Button ok = new Button(getContext());
        ok.setText(R.string.ok);
        ok.setOnClickListener(this);
        root.addView(ok);
        setContentView(root);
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
