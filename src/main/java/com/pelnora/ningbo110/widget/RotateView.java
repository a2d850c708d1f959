/*
 * An image view that spins itself with a single looping rotation animator. Every constructor runs
 * init, which builds the animator once and sets state to STATE_STOP. startRotate and stopRotate
 * then move state between the three constants to match the call each one last made on the
 * animator.
 */
package com.pelnora.ningbo110.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateView extends AppCompatImageView {
    private ObjectAnimator objectAnimator;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public int state;

    public RotateView(Context context) {
        super(context);
        init();
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        state = STATE_STOP;
        objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        objectAnimator.setDuration(4000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        // -1 is ValueAnimator.INFINITE, so each 4000 ms turn from 0 to 360 degrees restarts at 0
        // with no final repeat.
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * Acts as a toggle: from STOP it starts, from PAUSE it resumes where the spin halted, and from
     * PLAYING it pauses, so calling it twice on a running spin leaves it paused.
     */
    public void startRotate() {
        if (state == STATE_STOP) {
            objectAnimator.start();
            state = STATE_PLAYING;
        } else if (state == STATE_PAUSE) {
            objectAnimator.resume();
            state = STATE_PLAYING;
        } else if (state == STATE_PLAYING) {
            objectAnimator.pause();
            state = STATE_PAUSE;
        }
    }

    public void stopRotate() {
        objectAnimator.end();
        state = STATE_STOP;
    }
}
