/*
 * Draws three layered white sine waves that scroll sideways, each filled down to the bottom of the
 * view with vertical lines. onSizeChanged stores the size and starts three linear animators that
 * sweep phase0, phase1 and phase2 from 0 to 2π over 2600, 2800 and 3000 ms, so the waves drift at
 * different speeds. onDraw reads those phases and calls invalidate() to redraw on every frame.
 * Each startAnim call raises animGeneration, and listeners holding an older value cancel their own
 * animator.
 */
package com.pelnora.ningbo110.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.nineoldandroids.animation.Calculator
import com.nineoldandroids.animation.ValueAnimator
import com.nineoldandroids.util.AnimatorLooper

class WaveView constructor(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val paint0: Paint
    private val paint1: Paint
    private val paint2: Paint
    private var v_width: Int = 0
    private var v_height: Int = 0

    private var phase0: Float = 0.toFloat()
    private var phase1: Float = 0.toFloat()
    private var phase2: Float = 0.toFloat()
    private var animGeneration: Int = 0


    init {

        paint0 = Paint()
        paint0.isAntiAlias = true
        paint0.color = Color.WHITE
        // The layers get fainter toward the back, with alphas 229, 153 and 76.
        paint0.alpha = 255 * 9 / 10
        // The stroke is 6 px while drawSin steps 3 px, so neighbouring lines overlap and the area
        // under each wave looks solid.
        paint0.strokeWidth = 6f

        paint1 = Paint()
        paint1.isAntiAlias = true
        paint1.color = Color.WHITE
        paint1.alpha = 255 * 3 / 5
        paint1.strokeWidth = 6f

        paint2 = Paint()
        paint2.isAntiAlias = true
        paint2.color = Color.WHITE
        paint2.alpha = 255 * 3 / 10
        paint2.strokeWidth = 6f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        v_width = w
        v_height = h
        AnimatorLooper.loop()
        startAnim()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only once a size is known; startAnim raises the generation itself, so any
        // earlier animators stop.
        if (v_width > 0) {
            startAnim()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Raising the counter makes every running listener cancel on its next update.
        animGeneration++
    }

    override fun onDraw(canvas: Canvas) {
        // Baselines sit at 5/6, 2/3 and 1/2 of the height, and each wave drawn later paints over
        // the earlier ones.
        drawSin(canvas, phase0, paint0, v_height * 5 / 6)
        drawSin(canvas, phase1, paint1, v_height * 2 / 3)
        drawSin(canvas, phase2, paint2, v_height / 2)
        invalidate()
    }

    fun drawSin(canvas: Canvas, phase: Float, paint: Paint, height: Int) {
        // Every wave has an amplitude of half the view height, whatever its baseline.
        val wid = v_height / 2
        var x = 0f
        while (x <= v_width) {
            // One full sine period spans the width, shifted by phase, and negating y below gives a
            // top edge of height − sin(...)·wid. Example: v_height = 120 with baseline 100 gives
            // wid = 60, so the top moves between 40 and 160 as the sine goes from 1 to −1.
            var y = Math.sin(2.0 * x * Math.PI / v_width - phase).toFloat() * wid
            y = y - height
            // Each line runs from the wave down to the bottom edge.
            canvas.drawLine(x, -y, x, v_height.toFloat(), paint)
            x += 3f
        }
    }

    private fun startAnim() {
        val rad = (Math.PI * 2).toFloat()
        // The pre-increment records this run and marks the listeners of every earlier run as
        // stale.
        val generation = ++animGeneration
        try {
            run {
                val calculator = Calculator.ofFloat(0f, rad)
                calculator.repeatCount = -1
                // Each animator covers 0 to 2π once per duration; the three durations differ so
                // the waves stay out of step.
                calculator.duration = 2600
                calculator.interpolator = LinearInterpolator()
                calculator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        // A changed generation stops this animator rather than letting an old run
                        // keep updating the phase.
                        if (generation != animGeneration) {
                            animation.cancel()
                            return
                        }
                        phase0 = animation.animatedValue as Float
                    }
                })
                calculator.start()
            }
            run {
                val calculator = Calculator.ofFloat(0f, rad)
                calculator.repeatCount = -1
                calculator.duration = 2800
                calculator.interpolator = LinearInterpolator()
                calculator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        if (generation != animGeneration) {
                            animation.cancel()
                            return
                        }
                        phase1 = animation.animatedValue as Float
                    }
                })
                calculator.start()
            }
            run {
                val calculator = Calculator.ofFloat(0f, rad)
                calculator.repeatCount = -1
                calculator.duration = 3000
                calculator.interpolator = LinearInterpolator()
                calculator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        if (generation != animGeneration) {
                            animation.cancel()
                            return
                        }
                        phase2 = animation.animatedValue as Float
                    }
                })
                calculator.start()
            }
        } catch (e: Exception) {
            // Reset the animation loop and try again
            AnimatorLooper.loop()
            // The retry raises the generation again, so any animators started before the exception
            // cancel themselves.
            startAnim()
        }

    }
}
