/*
 * An AnimatorSet whose start, cancel and end run on the AnimatorLooper thread: directly when
 * already on it, otherwise posted to its handler, so calls from other threads return before taking
 * effect. AnimatorLooper.loop() must be called before any of them.
 */
package com.nineoldandroids.animation;

import com.nineoldandroids.util.AnimatorLooper;

public class CalculatorSet extends AnimatorSet {

    {
        callEndCertainly(false);
    }

    @Override
    public void start() {
        if (AnimatorLooper.runInThisLooper()) {
            super.start();
        } else {
            // Posted calls run in the order they were posted, so a start and a cancel from one
            // thread keep their order.
            AnimatorLooper.handler().post(new Runnable() {
                @Override
                public void run() {
                    CalculatorSet.super.start();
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
                    CalculatorSet.super.cancel();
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
                    CalculatorSet.super.end();
                }
            });
        }
    }
}
