/*
 * Shows a live countdown toward an end time and the current destination name, driven by callbacks
 * from the embedded track fragment. onCreate wires the buttons and installs
 * CurrentMoveTrackFragment in the container. The fragment then calls back through
 * MoveTrackCallback: onEndTimeInit starts a once-per-second tick, onEndTimeUpdate swaps in a new
 * end time after a second, onTimeEvent flies a change tip into the countdown, and onPlaceChange
 * switches between the name and an animated placeholder. All timed work is posted through
 * mHandler, which onDestroy clears together with the dialog and the placeholder animation.
 */
package com.pelnora.ningbo110.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.CurrentMoveTrackFragment;
import com.pelnora.ningbo110.model.UserBaiduLocInfo;
import com.pelnora.ningbo110.widget.ObserverDialog;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.StringUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class WalkStatusActivity extends BaseActivity implements View.OnClickListener, CurrentMoveTrackFragment.MoveTrackCallback {
    private CurrentMoveTrackFragment mFragment;
    /**
     * Bound to the looper of the thread that creates the activity, normally the main thread. It is
     * only used to post runnables, so handleMessage adds nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private TextView mTimeTip;
    private TextView mTimeText;
    private TextView mDestination;
    private TextView mTimeModifyTip;

    /**
     * Seconds since the epoch, because it is compared with System.currentTimeMillis() / 1000. It
     * stays 0 until the fragment calls onEndTimeInit.
     */
    private long mEndTime;

    private View mPlaceNameEmpty;
    private AnimationDrawable mPlaceNameEmptyAnimator;
    private ObserverDialog mObserverDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_walk_status);
        mTimeTip = (TextView) findViewById(R.id.move_status_time_tip);
        mTimeText = (TextView) findViewById(R.id.move_status_time_lave);
        mDestination = (TextView) findViewById(R.id.move_status_destination);
        mTimeModifyTip = (TextView) findViewById(R.id.move_status_time_change);
        mPlaceNameEmpty = findViewById(R.id.move_status_destination_empty);
        ImageView placeNameEmpty = (ImageView) findViewById(R.id.move_status_destination_empty_animator);
        // The layout must give this ImageView an animation-list background, or the cast throws
        // ClassCastException.
        mPlaceNameEmptyAnimator = (AnimationDrawable) placeNameEmpty.getBackground();

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.observer).setOnClickListener(this);
        findViewById(R.id.fast_alarm).setOnClickListener(this);
        findViewById(R.id.location).setOnClickListener(this);
        findViewById(R.id.delay).setOnClickListener(this);
        findViewById(R.id.move_status_quit).setOnClickListener(this);

        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // transaction can then be lost on restore.
        mFragment = CurrentMoveTrackFragment.newInstance(17);
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, mFragment)
                .commitAllowingStateLoss();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (mObserverDialog != null) {
            mObserverDialog.cancel();
        }
        if (mPlaceNameEmptyAnimator != null) {
            mPlaceNameEmptyAnimator.stop();
        }
        // Passing null removes every pending runnable, both the tick and any delayed end-time
        // updates, so none of them touches the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.fast_alarm:
                AlarmTimerActivity.start(this);
                break;
            case R.id.observer:
                handleObserverClick();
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
            case R.id.move_status_quit:
                if (mFragment != null) {
                    mFragment.confirmCancel();
                }
                break;
        }
    }

    /**
     * The previous dialog is cancelled first, so repeated taps leave at most one dialog open.
     */
    private void handleObserverClick() {
        if (mObserverDialog != null) {
            mObserverDialog.cancel();
        }
        mObserverDialog = new ObserverDialog(this);
        mObserverDialog.show();
    }

    /**
     * The tick is kept in a single field so that removeCallbacks can find this exact instance.
     */
    private Runnable mSetMoveTimeLaveCallBack = new Runnable() {
        @Override
        public void run() {
            setMoveTimeLave();
        }
    };

    private void setMoveTimeLave() {
        // The pending tick is dropped first, so calls from onEndTimeInit, onEndTimeUpdate and the
        // tick itself never leave two chains running.
        mHandler.removeCallbacks(mSetMoveTimeLaveCallBack);
        if (mTimeText == null) {
            return;
        }
        // Example: with 3725 s left, h=1, m=2, s=5 and the hours format is used. At 90 s past the
        // end, timeLeft=-90, isEndTime is true and abs gives m=1, s=30, so the display counts up
        // under the time-out label.
        long timeLeft = mEndTime - System.currentTimeMillis() / 1000;
        boolean isEndTime = timeLeft <= 0;
        timeLeft = Math.abs(timeLeft);
        int s = (int) (timeLeft % 60);
        int m = (int) (timeLeft / 60 % 60);
        int h = (int) (timeLeft / 3600);
        mTimeTip.setText(isEndTime ? R.string.move_status_time_out : R.string.move_status_time_lave);
        // From one hour up, the display shows hours and minutes and drops the seconds. Below one
        // hour it shows minutes and seconds.
        if (h > 0) {
            mTimeText.setText(getString(R.string.move_status_time_h, h, m));
        } else {
            mTimeText.setText(getString(R.string.move_status_time_s, m, s));
        }
        // The tick reschedules itself every second until onDestroy clears the handler.
        mHandler.postDelayed(mSetMoveTimeLaveCallBack, 1000);
    }

    @Override
    public void onEndTimeInit(long endTime) {
        mEndTime = endTime;
        setMoveTimeLave();
    }

    /**
     * The new end time takes effect one second after the call. Each call posts its own runnable,
     * and a later call does not cancel an earlier one.
     */
    @Override
    public void onEndTimeUpdate(final long endTime) {
        // Uses mHandler, so onDestroy also cancels this delayed update.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEndTime = endTime;
                setMoveTimeLave();
            }
        }, 1000);
    }

    @Override
    public void onTimeEvent(String content) {
        showTimeChangeAnimator(content);
    }

    /**
     * 分钟时间加减动画
     */
    private void showTimeChangeAnimator(String s) {
        // Offsets left by a previous run are reset first, so the tip starts in its layout position
        // and the location read below is not skewed.
        ViewHelper.setAlpha(mTimeModifyTip, 0f);
        ViewHelper.setTranslationY(mTimeModifyTip, 0f);
        ViewHelper.setTranslationX(mTimeModifyTip, 0f);
        mTimeModifyTip.setText(s);
        int des[] = new int[2];
        // The window positions of both views give the distance the tip must travel to land on the
        // countdown. For example, countdown at (100,200) and tip at (160,260) gives a move of
        // (-60,-60).
        mTimeText.getLocationInWindow(des);
        int ces[] = new int[2];
        mTimeModifyTip.getLocationInWindow(ces);

        // Timeline: from 0 to 300 ms the tip fades in and rises 3dp. From 500 to 1000 ms it fades
        // to 0.2 and accelerates onto the countdown. The two alpha animators and the two
        // translationY animators never overlap in time.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTimeModifyTip, "alpha", 0f, 1f)
                .setDuration(300);
        ObjectAnimator animatorTranslateUp = ObjectAnimator.ofFloat(mTimeModifyTip, "translationY",
                0f, -ScreenUtils.dpToPx(3f))
                .setDuration(300);
        ObjectAnimator animatorFade = ObjectAnimator.ofFloat(mTimeModifyTip, "alpha", 1f, 0.2f)
                .setDuration(500);
        animatorFade.setStartDelay(500);
        ObjectAnimator animatorMoveX = ObjectAnimator.ofFloat(mTimeModifyTip, "translationX",
                0f, des[0] - ces[0])
                .setDuration(500);
        animatorMoveX.setStartDelay(500);
        // The move starts from -3dp, where the rise ended, so the tip does not jump.
        ObjectAnimator animatorMoveY = ObjectAnimator.ofFloat(mTimeModifyTip, "translationY",
                -ScreenUtils.dpToPx(3f), des[1] - ces[1])
                .setDuration(500);
        animatorMoveY.setStartDelay(500);
        animatorFade.setInterpolator(new AccelerateInterpolator());
        animatorMoveX.setInterpolator(new AccelerateInterpolator());
        animatorMoveY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet setTip = new AnimatorSet();
        setTip.playTogether(animator, animatorTranslateUp, animatorFade, animatorMoveX, animatorMoveY);
        setTip.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // On end the tip is hidden and moved back so the next event starts clean, and then
                // the countdown pulses.
                if (mTimeModifyTip != null) {
                    ViewHelper.setAlpha(mTimeModifyTip, 0f);
                    ViewHelper.setTranslationY(mTimeModifyTip, 0f);
                    ViewHelper.setTranslationX(mTimeModifyTip, 0f);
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
     * Scales the countdown 1 to 1.2 to 1 on both axes over 300 ms, as a pulse when the tip
     * arrives.
     */
    private void animatorTimeText() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTimeText, "scaleX", 1f, 1.2f, 1f)
                .setDuration(300);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mTimeText, "scaleY", 1f, 1.2f, 1f)
                .setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, animatorY);
        set.start();
    }

    @Override
    public void onMapClick() {

    }

    @Override
    public void onPlaceChange(UserBaiduLocInfo userBaiduLocInfo) {
        // userBaiduLocInfo is dereferenced without a check, so it must not be null.
        if (mDestination != null) {
            // A non-empty name replaces the placeholder. An empty name brings the placeholder back
            // only when no name has been shown yet, so a name already on screen survives later
            // updates that have none.
            if (!StringUtils.isNullString(userBaiduLocInfo.loc_name)) {
                mDestination.setText(userBaiduLocInfo.loc_name);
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
}
