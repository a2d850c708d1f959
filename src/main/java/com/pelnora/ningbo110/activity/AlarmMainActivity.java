/*
 * Emergency alarm screen where three rings pulse outward in staggered loops and a tip bobs up and
 * down. The intent's quick flag picks what the alarm button does. In quick mode it arms a one-shot
 * flag, shows a loading view and starts the location client, and the next location callback sends
 * the alarm with the resolved address. Otherwise it opens AlarmTimerActivity. Animations start
 * from onStart and are cancelled in onStop, and the location listener is added in onCreate and
 * removed in onDestroy.
 */
package com.pelnora.ningbo110.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.pelnora.ningbo110.R;
import com.pelnora.util.AppSettings;
import com.pelnora.util.LocationService;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import app.databinding.MessageBus;
import app.user.EmergencyAlarm;

/**
 * 紧急报警界面
 */
public class AlarmMainActivity extends BaseActivity implements View.OnClickListener, LocationService.LocationListener {
    /**
     * This stored flag records that the notice dialog has already been shown once.
     */
    private static final String KEY_ALARM_DIALOG_SHOW = "KEY_ALARM_DIALOG_SHOW";
    private View mAlarmTip;
    private ObjectAnimator mAnimatorTip;
    private View mRing1;
    private View mRing2;
    private View mRing3;
    private View mAlarmBtn;

    private AnimatorSet mAnimatorSet1;
    private AnimatorSet mAnimatorSet2;
    private AnimatorSet mAnimatorSet3;

    private AlertDialog mAlarmDialog;

    /**
     * Read from the "quick" extra; it is false when the extra is missing.
     */
    private boolean mIsQuick;

    /**
     * The second flag travels under the key "showButtom", and onCreate reads it back with that
     * same key.
     */
    public static void start(Context context, boolean quick, boolean showButton) {
        Intent intent = new Intent(context, AlarmMainActivity.class);
        intent.putExtra("quick", quick);
        intent.putExtra("showButtom", showButton);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_alarm_main);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mAlarmBtn = findViewById(R.id.alarm_main_btn_alarm);
        mAlarmBtn.setOnClickListener(this);
        mAlarmTip = findViewById(R.id.alarm_main_tip);
        mIsQuick = getIntent().getBooleanExtra("quick", false);
        boolean showBottom = getIntent().getBooleanExtra("showButtom", false);
        // When the flag is false, the submit view keeps its layout visibility and gets no click
        // listener.
        if (showBottom) {
            View bottom = findViewById(R.id.crime_summit);
            bottom.setOnClickListener(this);
            bottom.setVisibility(View.VISIBLE);
        }
        TextView title = (TextView) findViewById(R.id.btn_title);
        title.setText(mIsQuick ? getString(R.string.home_main_fast_alarm) : getString(R.string.home_fragment_alarm));
        initTip();
        initRing();
        checkDialog();
        LocationService.getInstance().addListener(this);
    }

    private void initTip() {
        ViewHelper.setTranslationY(mAlarmTip, 0);
    }

    private void checkTip() {
        animatorTip();
    }

    private void animatorTip() {
        // Moves the tip up 20 px and back once per second with no end, until animationCancel stops
        // it.
        mAnimatorTip = ObjectAnimator.ofFloat(mAlarmTip, "translationY", 0, -20, 0).setDuration(1000);
        mAnimatorTip.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimatorTip.start();
    }

    private void checkDialog() {
        // The flag is written before the dialog shows, so the dialog appears at most once while
        // the stored settings are kept, even if the user leaves at once.
        boolean isShow = AppSettings.getBoolean(this, KEY_ALARM_DIALOG_SHOW, false);
        if (!isShow) {
            AppSettings.putBoolean(this, KEY_ALARM_DIALOG_SHOW, true);
            showAlarmDialog();
        }
    }

    private void showAlarmDialog() {
        // Cancels any earlier dialog so that only one exists.
        if (mAlarmDialog != null) {
            mAlarmDialog.cancel();
        }
        // show() runs before setContentView because the dialog installs its own content when first
        // shown, which would replace a layout set earlier.
        mAlarmDialog = new AlertDialog.Builder(this).create();
        mAlarmDialog.show();
        Window window = mAlarmDialog.getWindow();
        window.setContentView(R.layout.alarm_main_dialog);
        Button okBtn = (Button) window.findViewById(R.id.alarm_dialog_ok);
        Button cancelBtn = (Button) window.findViewById(R.id.alarm_dialog_give_up);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlarmDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving up closes both the dialog and this screen.
                mAlarmDialog.cancel();
                finish();
            }
        });
    }

    private void initRing() {
        mRing1 = findViewById(R.id.alarm_main_ring_1);
        mRing2 = findViewById(R.id.alarm_main_ring_2);
        mRing3 = findViewById(R.id.alarm_main_ring_3);

        // The rings start at the same 0.55 scale that their animation starts from.
        ViewHelper.setScaleX(mRing1, 0.55f);
        ViewHelper.setScaleX(mRing2, 0.55f);
        ViewHelper.setScaleX(mRing3, 0.55f);
        ViewHelper.setScaleY(mRing1, 0.55f);
        ViewHelper.setScaleY(mRing2, 0.55f);
        ViewHelper.setScaleY(mRing3, 0.55f);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posting runs the animations after onStart returns rather than inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                animationStart();
                checkTip();
            }
        });
    }

    private void animationStart() {
        // The scales are reset on every start because onStop cancels the sets mid-run, which
        // leaves each ring at whatever scale it had reached.
        ViewHelper.setScaleX(mRing1, 0.55f);
        ViewHelper.setScaleX(mRing2, 0.55f);
        ViewHelper.setScaleX(mRing3, 0.55f);
        ViewHelper.setScaleY(mRing1, 0.55f);
        ViewHelper.setScaleY(mRing2, 0.55f);
        ViewHelper.setScaleY(mRing3, 0.55f);
        // Each set is built once and reused across start and stop cycles.
        if (mAnimatorSet1 == null) {
            mAnimatorSet1 = getRingAnimatorSet(mRing1);
        }
        if (mAnimatorSet2 == null) {
            mAnimatorSet2 = getRingAnimatorSet(mRing2);
        }
        if (mAnimatorSet3 == null) {
            mAnimatorSet3 = getRingAnimatorSet(mRing3);
        }
        mAnimatorSet1.start();
        // Delays of 0, 1400 and 2800 ms split the 4200 ms cycle into thirds, so a new ring begins
        // every 1.4 s.
        mAnimatorSet2.setStartDelay(1400);
        mAnimatorSet2.start();
        mAnimatorSet3.setStartDelay(2800);
        mAnimatorSet3.start();
    }

    private AnimatorSet getRingAnimatorSet(View view) {
        // Each ring fades from alpha 0.4 to 0 while growing from scale 0.55 to 1.5 over 4.2 s.
        // Repeat is set on each animator because an AnimatorSet has no repeat count of its own.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", 0.4f, 0).setDuration(4200);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", 0.55f, 1.5f).setDuration(4200);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleY", 0.55f, 1.5f).setDuration(4200);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator3.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3);
        return animatorSet;
    }


    private void animationCancel() {
        if (mAnimatorSet1 != null) {
            mAnimatorSet1.cancel();
        }
        if (mAnimatorSet2 != null) {
            mAnimatorSet2.cancel();
        }
        if (mAnimatorSet3 != null) {
            mAnimatorSet3.cancel();
        }
        if (mAnimatorTip != null) {
            mAnimatorTip.cancel();
        }
    }

    @Override
    protected void onStop() {
        // Stops all four animators while the screen is hidden; onStart starts them again.
        animationCancel();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels the dialog so that it is not left attached to a destroyed activity.
        if (mAlarmDialog != null) {
            mAlarmDialog.cancel();
        }
        // This matches the addListener call in onCreate.
        LocationService.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_back:
                MessageBus.dispatch(new MessageBus.Message2(this, MessageBus.MessageType2.USER_HOME_ORDER, null));
                finish();
                break;
            case R.id.crime_summit:
                startActivity(new Intent().setClass(this, CrimeListActivity.class));
                break;
            case R.id.alarm_main_btn_alarm:
                if (mIsQuick) {
                    // The flag is armed before the client starts, so the next location result
                    // sends the alarm.
                    mCurrentLocation = true;
                    findViewById(R.id.loading).setVisibility(View.VISIBLE);
                    LocationService.getInstance().startClient();
                } else {
                    AlarmTimerActivity.start(this);
                }
                break;
        }
    }

    /**
     * This is true only between a quick-mode alarm tap and the next location callback, and false
     * by default.
     */
    boolean mCurrentLocation;

    @Override
    public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation location) {
        // Callbacks with no pending tap are ignored. Clearing the flag first means repeated
        // updates send only one alarm.
        if (mCurrentLocation) {
            mCurrentLocation = false;
            findViewById(R.id.loading).setVisibility(View.GONE);
            // Only the location's address string is passed on to EmergencyAlarm.
            EmergencyAlarm.getInstance(this).start(this, null, null, location.getAddrStr(), null, false);
        }
    }
}
