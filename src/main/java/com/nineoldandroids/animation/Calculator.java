/*
 * A ValueAnimator whose start, cancel and end run on the shared AnimatorLooper thread. Called from
 * that thread, they run at once; from any other thread they are posted to its handler and run
 * later, in posting order. A flag set at start and cleared by an end listener lets callers see a
 * start that is still queued. AnimatorLooper.loop() must have been called first, or these calls
 * throw.
 */
package com.nineoldandroids.animation;

import com.nineoldandroids.util.AnimatorLooper;

public class Calculator extends ValueAnimator {

    private boolean mSyncStarted;

    /**
     * Hides the ValueAnimator factory, so Calculator.ofFloat builds a Calculator rather than a
     * plain ValueAnimator.
     */
    public static ValueAnimator ofFloat(float... values) {
        return ofFloatCalculator(values);
    }

    public static ValueAnimator ofInt(int... values) {
        return ofIntCalculator(values);
    }

    {
        // Instance initializer: every Calculator gets this listener as it is built.
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSyncStarted = false;
            }
        });
    }

    public static Calculator ofFloatCalculator(float... values) {
        Calculator anim = new Calculator();
        anim.setFloatValues(values);
        return anim;
    }

    public static Calculator ofIntCalculator(int... values) {
        Calculator anim = new Calculator();
        anim.setIntValues(values);
        return anim;
    }

    @Override
    public void start() {
        // Set before any posting, so isSyncStarted() is already true while the real start is still
        // queued. The end listener clears it again.
        mSyncStarted = true;
        // Off the looper thread the start is only posted, so it has not begun when this returns.
        if (AnimatorLooper.runInThisLooper()) {
            super.start();
        } else {
            AnimatorLooper.handler().post(new Runnable() {
                @Override
                public void run() {
                    Calculator.super.start();
                }
            });
        }
    }

    @Override
    public void cancel() {
        if (AnimatorLooper.runInThisLooper()) {
            super.cancel();
        } else {
            AnimatorLooper.handler().post(new Runnable() {
                @Override
                public void run() {
                    Calculator.super.cancel();
                }
            });
        }
    }

    @Override
    public void end() {
        if (AnimatorLooper.runInThisLooper()) {
            super.end();
        } else {
            AnimatorLooper.handler().post(new Runnable() {
                @Override
                public void run() {
                    Calculator.super.end();
                }
            });
        }
    }

    public boolean isSyncStarted() {
        return mSyncStarted;
    }

    public interface AnimatorUpdateListener extends ValueAnimator.AnimatorUpdateListener {

    }
}
