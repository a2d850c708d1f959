/*
 * Runs a screen that follows one active trip: it counts down to an end time, lets the user send
 * voice or typed notes, and shows the current place name. CurrentMoveTrackFragment owns the trip,
 * and the two talk both ways. The fragment calls back through MoveTrackCallback with the end time,
 * time-change events and place updates. The activity calls the fragment's reportPoint,
 * retryLocating, showDelayTip and confirmCancel. The countdown is a Runnable that posts itself
 * again every second on mHandler, reading the end time in seconds from mEndTime. The recording
 * callbacks and click handlers switch the bottom controls between voice mode and text mode.
 */
package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.CurrentMoveTrackFragment;
import com.pelnora.ningbo110.model.UserBaiduLocInfo;
import com.pelnora.ningbo110.widget.ObserverDialog;
import com.pelnora.ningbo110.widget.RecordVolButton;
import com.pelnora.ningbo110.widget.ResizeLayout;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 定位中、延时中、
 */
public class CarStatusActivity extends BaseActivity implements View.OnClickListener, CurrentMoveTrackFragment.MoveTrackCallback {
    private TextView mTimeTip;
    private TextView mTimeText;
    private TextView mDestination;
    private TextView mTimeModifyTip;
    private CurrentMoveTrackFragment mFragment;
    private View mPlaceNameEmpty;
    private AnimationDrawable mPlaceNameEmptyAnimator;

    private RecordVolButton mBtnRecordVol;
    private ImageButton mBtnWord;
    private ImageButton mBtnVol;
    private ImageButton mBtnFinish;
    private EditText mRecordingText;
    private View mRecordingLayout;
    private View mRecordingVolLayout;
    private ImageView mRecordingVolWave;
    private TextView mRecordingTimeLave;
    private View mControl;
    private ObserverDialog mObserverDialog;
    /**
     * Receives the recording lifecycle from RecordVolButton and drives the recording overlay. A
     * finished recording is reported to the fragment with type 2, while typed text uses type 4.
     */
    private RecordVolButton.EventCallback mRecordVolCallBack = new RecordVolButton.EventCallback() {
        @Override
        public void onVolStart() {
            // Below Android M this always passes. Otherwise a missing permission starts a request
            // and shows a toast, and the overlay stays hidden for this press.
            if (isOpenPermission()) {
                mRecordingLayout.setVisibility(View.VISIBLE);
                mRecordingVolLayout.setVisibility(View.VISIBLE);
                mRecordingTimeLave.setVisibility(View.GONE);
                // 0.74 is the resting scale that onVolWave grows from, so each recording starts
                // from the smallest wave.
                mRecordingVolWave.setScaleX(0.74f);
                mRecordingVolWave.setScaleY(0.74f);
                // Resets the countdown text so a leftover value from the previous recording is not
                // shown.
                mRecordingTimeLave.setText("5");
            } else {
                ToastUtils.getInstance().showToast("请开启录音权限");
            }
        }

        @Override
        public void onVolCancel() {
            mRecordingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onVolEnd(String name, String rawName, long durationMs) {
            super.onVolEnd(name, rawName, durationMs);
            mRecordingLayout.setVisibility(View.GONE);
            showToast(R.string.car_record_vol_summit);
            if (mFragment != null) {
                mFragment.reportPoint(name, rawName, 2);
            }
        }

        @Override
        public void onVolTooShort() {
            mRecordingLayout.setVisibility(View.GONE);
            showToast(R.string.car_record_vol_too_short);
        }

        @Override
        public void onVolWave(long durationMs, int amplitude) {
            super.onVolWave(durationMs, amplitude);
            if (mRecordingVolWave != null) {
                // Maps amplitude onto a scale from 0.74 up to 1. For example, 6500 gives
                // 6500/50000 + 0.74 = 0.87, and anything from 13000 upward is capped at 1.
                float pa = amplitude / 50000f + 0.74f;
                if (pa > 1) pa = 1;
                // Cancels the running scale animation so frequent wave updates replace each other
                // instead of queuing up.
                mRecordingVolWave.animate().cancel();
                mRecordingVolWave.animate().scaleY(pa).scaleX(pa).setDuration(200).start();
            }
            int durations = (int) (durationMs / 1000);
            // After 53 s the wave is swapped for a countdown; secondsLeft = 59 - seconds, so 54 s shows 5
            // and 58 s shows 1, and it is clamped at 0 past 59 s.
            if (durations > 53) {
                mRecordingVolLayout.setVisibility(View.GONE);
                mRecordingTimeLave.setVisibility(View.VISIBLE);
                int secondsLeft = 59 - durations;
                secondsLeft = Math.max(0, secondsLeft);
                mRecordingTimeLave.setText(String.valueOf(secondsLeft));
            }
        }
    };

    /**
     * Reacts only to height changes larger than 200 px, so small layout jitters are ignored.
     */
    private ResizeLayout.OnResizeListener mOnResizeListener = new ResizeLayout.OnResizeListener() {
        @Override
        public void OnResize(int w, int h, int oldw, int oldh) {
            // Growing by more than 200 px puts the controls back in place and hides the text
            // cursor.
            if (h > oldh + 200) {
                mControl.setTranslationY(0);
                mRecordingText.setCursorVisible(false);
            } else if (oldh > h + 200) {
                mRecordingText.setCursorVisible(true);
                mControl.setTranslationY(ScreenUtils.dpToPx(70.0f));
            }

        }
    };
    /**
     * End time in epoch seconds, since setMoveTimeLave compares it with System.currentTimeMillis()
     * / 1000.
     */
    private long mEndTime;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Shows the submit button only while the trimmed text is non-blank. For example, "  "
        // still shows the voice button. Clearing the field after a submit switches the buttons
        // back through this path.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.toString() != null && !StringUtils.isNullString(s.toString().trim())) {
                mBtnVol.setVisibility(View.GONE);
                mBtnFinish.setVisibility(View.VISIBLE);
            } else {
                mBtnVol.setVisibility(View.VISIBLE);
                mBtnFinish.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Created on the thread that builds the activity, so the countdown and delayed end-time
     * updates run on that thread's looper.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Kept as one instance so setMoveTimeLave can remove its own pending post before scheduling
     * the next one.
     */
    private Runnable mSetMoveTimeLaveCallBack = new Runnable() {
        @Override
        public void run() {
            setMoveTimeLave();
        }
    };

    @Override
    protected void onDestroy() {
        // Closes an open observer dialog so it does not outlive the activity's window.
        if (mObserverDialog != null) {
            mObserverDialog.cancel();
        }
        if (mPlaceNameEmptyAnimator != null) {
            mPlaceNameEmptyAnimator.stop();
        }
        // Stops the self-reposting countdown and pending end-time updates so they do not run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_status);
        mTimeTip = (TextView) findViewById(R.id.move_status_time_tip);
        mTimeText = (TextView) findViewById(R.id.move_status_time_lave);
        mDestination = (TextView) findViewById(R.id.move_status_destination);
        mTimeModifyTip = (TextView) findViewById(R.id.move_status_time_change);
        mPlaceNameEmpty = findViewById(R.id.move_status_destination_empty);
        ImageView placeNameEmpty = (ImageView) findViewById(R.id.move_status_destination_empty_animator);
        // The background of this ImageView must be an AnimationDrawable for the cast to work.
        // onPlaceChange starts and stops it.
        mPlaceNameEmptyAnimator = (AnimationDrawable) placeNameEmpty.getBackground();
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.observer).setOnClickListener(this);
        findViewById(R.id.fast_alarm).setOnClickListener(this);
        findViewById(R.id.location).setOnClickListener(this);
        findViewById(R.id.delay).setOnClickListener(this);
        findViewById(R.id.move_status_quit).setOnClickListener(this);
        mBtnRecordVol = (RecordVolButton) findViewById(R.id.move_record_input_vol);
        fillBtnRecordVolText();
        mBtnRecordVol.setEventCallback(mRecordVolCallBack);
        mRecordingLayout = findViewById(R.id.move_record_ing_layout);
        mRecordingVolLayout = findViewById(R.id.move_record_ing_vol_layout);
        mRecordingVolWave = (ImageView) findViewById(R.id.move_record_ing_vol_wave);
        mRecordingTimeLave = (TextView) findViewById(R.id.move_record_ing_time_lave);
        mRecordingText = (EditText) findViewById(R.id.move_record_input_word);
        mControl = findViewById(R.id.move_status_control_layout);
        mRecordingText.addTextChangedListener(mTextWatcher);
        // When the action id equals KeyEvent.KEYCODE_BACK, this triggers the submit button's click
        // and consumes the event.
        mRecordingText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == KeyEvent.KEYCODE_BACK) {
                    mBtnFinish.performClick();
                    return true;
                }
                return false;
            }
        });
        mBtnWord = (ImageButton) findViewById(R.id.move_record_control_btn_word);
        mBtnVol = (ImageButton) findViewById(R.id.move_record_control_btn_vol);
        mBtnFinish = (ImageButton) findViewById(R.id.move_record_control_btn_summit);
        mBtnWord.setOnClickListener(this);
        mBtnVol.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
        ResizeLayout root = (ResizeLayout) findViewById(R.id.root_layout);
        root.setResizeListener(mOnResizeListener);

        // commitAllowingStateLoss lets the fragment be added even if state has already been saved,
        // and in that case the transaction may be lost.
        mFragment = CurrentMoveTrackFragment.newInstance(15);
        getFragmentManager().beginTransaction().replace(R.id.container, mFragment).commitAllowingStateLoss();
    }

    /**
     * Gives the first four characters of the hint a 14 dp size and the "large" color, and the rest
     * 12 dp and the "small" color. The indices assume this exact text, so changing the wording
     * means changing the span ranges too.
     */
    private void fillBtnRecordVolText() {
        String text = "按住录音(车牌号/司机信息等)";
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(14.0f)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.record_vol_text_large)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(12.0f)), 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.record_vol_text_small)), 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBtnRecordVol.setText(spannable);

    }

    @Override
    public void onClick(View v) {
        // Except for back and fast alarm, the trip actions are handed to the fragment and skipped
        // if it is null.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.move_status_quit:
                if (mFragment != null) {
                    mFragment.confirmCancel();
                }
                break;
            case R.id.observer:
                handleObserverClick();
                break;
            case R.id.fast_alarm:
                AlarmTimerActivity.start(this);
                break;
            case R.id.location:
                if (mFragment != null) {
                    mFragment.retryLocating();
                }
                break;
            case R.id.delay:
                if (mFragment != null) {
                    mFragment.showDelayTip();
                }
                break;
            // Switches to text mode. The submit button stays hidden until the text watcher sees
            // non-blank input.
            case R.id.move_record_control_btn_word:
                mBtnRecordVol.setVisibility(View.GONE);
                mRecordingText.setVisibility(View.VISIBLE);
                mBtnVol.setVisibility(View.VISIBLE);
                mBtnWord.setVisibility(View.GONE);
                mBtnFinish.setVisibility(View.GONE);
                break;
            // Switches back to voice mode and hides the keyboard, which the resize listener turns
            // into moving the control bar back up.
            case R.id.move_record_control_btn_vol:
                mBtnRecordVol.setVisibility(View.VISIBLE);
                mRecordingText.setVisibility(View.GONE);
                mBtnVol.setVisibility(View.GONE);
                mBtnWord.setVisibility(View.VISIBLE);
                mBtnFinish.setVisibility(View.GONE);
                KeyboardUtil.setSoftInputVisible(this, mRecordingText,false);
                break;
            case R.id.move_record_control_btn_summit:
                if (mRecordingText != null) {
                    // A blank or whitespace-only note does nothing. A real one is sent with a
                    // generated "vol_" + milliseconds name, the trimmed text as payload and type
                    // 4.
                    String s = mRecordingText.getText().toString();
                    if (s != null) {
                        s = s.trim();
                    }
                    if (!TextUtils.isEmpty(s)) {
                        showToast(R.string.car_record_vol_summit);
                        KeyboardUtil.setSoftInputVisible(this, mRecordingText,false);
                        mRecordingText.setText("");
                        if (mFragment != null) {
                            mFragment.reportPoint("vol_" + System.currentTimeMillis(), s, 4);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Cancels any earlier dialog first, so repeated taps leave at most one observer dialog open.
     */
    private void handleObserverClick() {
        if (mObserverDialog != null) {
            mObserverDialog.cancel();
        }
        mObserverDialog = new ObserverDialog(this);
        mObserverDialog.show();
    }

    /**
     * Removes the pending tick before posting a new one. Without this, each call from
     * onEndTimeInit or onEndTimeUpdate would start another one-second loop running alongside the
     * first.
     */
    private void setMoveTimeLave() {
        mHandler.removeCallbacks(mSetMoveTimeLaveCallBack);
        if (mTimeText == null) {
            return;
        }
        // Zero or negative counts as timed out, and the absolute value keeps showing how far past
        // the end time it is. For example, -90 shows the time-out tip with 1 minute 30 seconds.
        long timeLeft = mEndTime - System.currentTimeMillis() / 1000;
        boolean timeOut = timeLeft <= 0;
        timeLeft = Math.abs(timeLeft);
        int second = (int) (timeLeft % 60);
        int minute = (int) ((timeLeft / 60) % 60);
        // For example, 3725 s gives hour 1, minute 2, second 5. Because the hour is greater than
        // zero, the hour/minute format is used and the seconds are dropped.
        int hour = (int) (timeLeft / 3600);
        mTimeTip.setText(timeOut ? R.string.move_status_time_out : R.string.move_status_time_lave);
        if (hour > 0) {
            mTimeText.setText(getString(R.string.move_status_time_h, hour, minute));
        } else {
            mTimeText.setText(getString(R.string.move_status_time_s, minute, second));
        }
        mHandler.postDelayed(mSetMoveTimeLaveCallBack, 1000);
    }

    @Override
    public void onEndTimeInit(long endTime) {
        mEndTime = endTime;
        setMoveTimeLave();
    }

    @Override
    public void onEndTimeUpdate(final long endTime) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEndTime = endTime;
                setMoveTimeLave();
            }
        },1000);

    }

    @Override
    public void onTimeEvent(String event) {
        showTimeChangeAnimator(event);
    }

    /**
     * Resets the tip to its resting position before measuring, so every event starts from the same
     * place. The window-position differences give how far it must fly to land on the countdown
     * text.
     */
    private void showTimeChangeAnimator(String event) {
        ViewHelper.setAlpha(mTimeModifyTip, 0);
        ViewHelper.setTranslationY(mTimeModifyTip, 0);
        ViewHelper.setTranslationX(mTimeModifyTip, 0);
        mTimeModifyTip.setText(event);
        int[] des = new int[2];
        mTimeText.getLocationInWindow(des);
        int[] ces = new int[2];
        mTimeModifyTip.getLocationInWindow(ces);
        // For the first 300 ms the tip fades in and rises 3 dp. After a 500 ms delay, it speeds
        // toward the time text while fading to 0.2 over 500 ms, about 1 s in total.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTimeModifyTip, "alpha", 0, 1).setDuration(300);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(mTimeModifyTip, "translationY", 0, -ScreenUtils.dpToPx(3.0f)).setDuration(300);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mTimeModifyTip, "alpha", 1, 0.2f).setDuration(500);
        animator1.setStartDelay(500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mTimeModifyTip, "translationX", 0, des[0] - ces[0]).setDuration(500);
        animator2.setStartDelay(500);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mTimeModifyTip, "translationY", -ScreenUtils.dpToPx(3.0f), des[1] - ces[1]).setDuration(500);
        animator3.setStartDelay(500);
        animator1.setInterpolator(new AccelerateInterpolator());
        animator2.setInterpolator(new AccelerateInterpolator());
        animator3.setInterpolator(new AccelerateInterpolator());
        AnimatorSet setTip = new AnimatorSet();
        setTip.playTogether(animator, animator4, animator1, animator2, animator3);
        setTip.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the tip and clears its offsets once it reaches the time text, then the
                // time text pulses to show the change.
                if (mTimeModifyTip != null) {
                    ViewHelper.setAlpha(mTimeModifyTip, 0);
                    ViewHelper.setTranslationY(mTimeModifyTip, 0);
                    ViewHelper.setTranslationX(mTimeModifyTip, 0);
                }
                animatorTimeText();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        setTip.start();
    }

    /**
     * Scales the countdown text from 1 up to 1.2 and back to 1 over 300 ms on both axes.
     */
    private void animatorTimeText() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTimeText, "scaleX", 1,1.2f,1).setDuration(300);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mTimeText, "scaleY", 1,1.2f,1).setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator,animator1);
        set.start();
    }

    @Override
    public void onPlaceChange(UserBaiduLocInfo info) {
        if (mDestination != null) {
            // A non-empty name replaces whatever is shown and stops the placeholder animation.
            if (!StringUtils.isNullString(info.loc_name)) {
                mDestination.setText(info.loc_name);
                mDestination.setVisibility(View.VISIBLE);
                mPlaceNameEmpty.setVisibility(View.GONE);
                mPlaceNameEmptyAnimator.stop();
            } else if (mDestination.getText().length() == 0) {
                mDestination.setText("");
                mDestination.setVisibility(View.GONE);
                mPlaceNameEmpty.setVisibility(View.VISIBLE);
                mPlaceNameEmptyAnimator.start();
            }
        }
    }

    @Override
    public void onMapClick() {
        // Tapping the map closes the soft keyboard opened for the text note.
        KeyboardUtil.setSoftInputVisible(this, mRecordingText,false);
    }

    public void requestAppPermissions() {
        PermissionGen permissionGen = PermissionGen.with(this);
        // Request code 100 links this request to the @PermissionFail and @PermissionSuccess
        // methods below.
        permissionGen.addRequestCode(100);
        permissionGen.permissions(new String[]{Manifest.permission.RECORD_AUDIO});
        permissionGen.request();
    }

    public boolean isOpenPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestAppPermissions();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the annotated method that matches the
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionFail(requestCode = 100)
    public void onPermissionFail() {
        // Pressing OK on the dialog requests the permission again.
        DialogUtils.showOkDialog(this, "请开启录音权限", (dialog, which) -> requestAppPermissions());

    }

    @PermissionSuccess(requestCode = 100)
    public void onPermissionSuccess() {

    }
}
