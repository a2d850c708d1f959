/*
 * Dialog-style screen that shows one message with only an OK button, which closes it. Closing it
 * in any way leads to onDestroy, which starts HomeActivity in a new task and then asks
 * LoginActivity to show itself. A static flag, true between onStart and onPause, makes start() do
 * nothing while the dialog is visible.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnora.ningbo110.R;

public class LogoutDialogActivity extends BaseActivity implements View.OnClickListener {

    private static final String KEY_MSG = "key_msg";
    private String mMsg;
    private TextView mTip;
    private Button mOk;
    private Button mCancel;

    /**
     * Cleared in onPause rather than onStop, so a start() call arriving while the dialog is paused
     * but still on screen can open it again.
     */
    private static boolean mIsShow = false;

    public static boolean isShow() {
        return mIsShow;
    }

    /**
     * Adds NEW_TASK so it can be called from a non-Activity context. A null msg leaves the tip
     * text empty.
     */
    public static void start(Context context, String msg) {
        if (isShow()) {
            return ;
        }
        Intent intent = new Intent();
        intent.setClass(context, LogoutDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_MSG, msg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMsg = getIntent().getStringExtra(KEY_MSG);

        setContentView(R.layout.alarm_main_dialog);
        mTip =  findViewById(R.id.alarm_dialog_tip);
        mOk = findViewById(R.id.alarm_dialog_ok);
        mCancel = findViewById(R.id.alarm_dialog_give_up);

        setupView();
    }

    @Override
    protected void onStart() {
        mIsShow = true;
        super.onStart();
    }

    @Override
    protected void onPause() {
        mIsShow = false;
        super.onPause();
    }

    private void setupView() {
        mTip.setText(mMsg);
        mOk.setText(R.string.ok);
        // The layout's second button is hidden, which leaves OK as the only choice.
        mCancel.setVisibility(View.GONE);
        mOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * LoginActivity.start applies its own checks, so the login screen appears only if no token is
     * stored and the app is visible.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        startActivity(new Intent().setClass(this, HomeActivity.class).
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        LoginActivity.start(this);
    }
}
