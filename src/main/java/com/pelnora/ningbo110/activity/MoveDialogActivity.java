/*
 * Shows a dialog-style reminder screen whose layout and button actions are chosen by the type
 * extra. It has an arrival layout with a 120-second countdown that closes the screen at zero, and
 * a time-ended layout. Between onStart and onStop, and only when the login state is nonzero, it
 * binds to Mobile110Service and keeps the returned service in mService. Each button handler calls
 * no service method until that connection has delivered the service; after that it calls one
 * service method and finishes. onDestroy and the accept path both remove the pending countdown
 * callback.
 */
package com.pelnora.ningbo110.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.service.Mobile110Service;

import app.user.UserManager;

public class MoveDialogActivity extends BaseActivity {
    private static final String KEY_TYPE = "key_type";
    public static final int TYPE_NONE = -1;
    public static final int TYPE_REACH = 1;
    public static final int TYPE_TIME_END = 2;

    private Button mCancel;
    private Button mOk;
    private Mobile110Service mService;
    private boolean mHasBind = false;
    private TextView mTime;
    private TextView mTip;
    private int mType;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            Mobile110Service.LocalBinder localBinder = (Mobile110Service.LocalBinder) binder;
            mService = localBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }
    };

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so a non-activity context can launch the screen. TYPE_REACH also
     * adds CLEAR_TOP, and every other type adds SINGLE_TOP.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, MoveDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (type == TYPE_REACH) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_main_dialog);
        // A missing extra yields TYPE_NONE. setupView skips that value and any other unknown
        // value, so the layout keeps its default texts and the buttons get no listeners.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_NONE);

        mTime = (TextView) findViewById(R.id.alarm_time);
        mTip = (TextView) findViewById(R.id.alarm_dialog_tip);
        mOk = (Button) findViewById(R.id.alarm_dialog_ok);
        mCancel = (Button) findViewById(R.id.alarm_dialog_give_up);

        setupView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A login state of 0 closes the screen without binding. mHasBind then stays false, so
        // onStop skips unbindService.
        if (UserManager.getLoginState() == 0) {
            finish();
        } else {
            // The flag is set before binding so that onStop unbinds exactly once for each bind.
            mHasBind = true;
            bindService(new Intent().setClass(this, Mobile110Service.class), mServiceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onStop() {
        // The flag is cleared before unbinding, so a later onStop without a new bind does not
        // unbind a second time.
        if (mHasBind) {
            mHasBind = false;
            unbindService(mServiceConnection);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued countdown tick, so the runnable does not update or finish a destroyed
        // activity.
        mHandler.removeCallbacks(mTimerRunnable);
        super.onDestroy();
    }

    private void setupView() {
        switch (mType) {
        case TYPE_REACH:
            setupReachView();
            break;
        case TYPE_TIME_END:
            setupTimeEndView();
            break;
        default:
            break;
        }
    }

    private void setupTimeEndView() {
        mTime.setVisibility(View.GONE);
        mTip.setText(R.string.move_remind_time_end_msg);
        mOk.setText(getString(R.string.move_remind_add_time));
        mCancel.setText(getString(R.string.move_remind_time_end_cancel));

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mService == null) {
                    return;
                }
                mService.delayMove();
                // Disabling the button stops a second tap from repeating the service call before
                // finish takes effect.
                mOk.setClickable(false);
                finish();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mService == null) {
                    return;
                }
                mService.reportArrival();
                mCancel.setClickable(false);
                finish();
            }
        });
    }

    /**
     * Handles the accept action on the arrival layout. Without a connected service it returns and
     * leaves the countdown running. Otherwise it stops the countdown, cancels the service's
     * arrival check and closes the screen.
     */
    private void agreeAutoStopReachCurrentMove() {
        if (mService == null) {
            return;
        }
        mHandler.removeCallbacks(mTimerRunnable);
        mService.cancelArrivalCheck();
        finish();
    }

    private Handler mHandler = new Handler();

    private int mTimer = 0;

    /**
     * Ticks once a second, decrementing before testing. Starting from 120, the first tick shows
     * 119. The 120th tick, about 120 s after setup, reaches 0 and finishes without posting again.
     */
    private Runnable mTimerRunnable = new Runnable() {

        @Override
        public void run() {
            mTimer -= 1;
            if (mTimer == 0) {
                finish();
            } else {
                mTime.setText(String.valueOf(mTimer));
                mHandler.postDelayed(mTimerRunnable, 1000);
            }
        }
    };

    private void setupReachView() {
        mTimer = 120;
        mTime.setVisibility(View.VISIBLE);
        mTime.setText(String.valueOf(mTimer));
        mHandler.postDelayed(mTimerRunnable, 1000);
        // The 120 in the message is a separate literal from the countdown start above, so both
        // must be changed together.
        mTip.setText(getString(R.string.move_remind_reach_msg, (int) 120));
        mOk.setText(R.string.move_remind_reach_ok);
        mCancel.setText(R.string.move_remind_reach_cancel);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeAutoStopReachCurrentMove();
                // The button stays clickable only when no service was connected, so a tap made
                // before the bind completes can be repeated.
                mOk.setClickable(mService == null);
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mService == null) {
                    return;
                }
                mService.suppressReachReminder();
                mCancel.setClickable(false);
                finish();
            }
        });
    }
}
