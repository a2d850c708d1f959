/*
 * Draws a pulsing ripple: a solid inner disc, two rings that grow outward from it and fade, and a
 * drawable centred on top. A size change sets the outer and inner radii, then startAnim builds two
 * pairs of animators that write radius1/alpha1 and radius2/alpha2 into fields. onDraw reads those
 * fields and calls invalidate() so it runs again on each frame. The animGeneration counter is
 * shared with every listener: raising it on resize or detach makes listeners from earlier runs
 * cancel their animator on their next update.
 */
package com.pelnora.ningbo110.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.databinding.StyleableAttrs
import com.nineoldandroids.animation.Calculator
import com.nineoldandroids.animation.CalculatorSet
import com.nineoldandroids.animation.ValueAnimator
import com.nineoldandroids.util.AnimatorLooper

class RippleView constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint0: Paint
    private val paint1: Paint
    private val paint2: Paint
    val drawable: Drawable
    /**
     * radius0 is half the smaller side and is also used for both centre coordinates, so the
     * circles sit in the top-left square of the view; radius3 is the fixed inner disc.
     */
    var radius0: Float = 0.toFloat()
    var radius1: Float = 0.toFloat()
    var radius2: Float = 0.toFloat()
    var radius3: Float = 0.toFloat()
    /**
     * The alpha and radius1/radius2 fields are written only by animator listeners and read by
     * onDraw.
     */
    var alpha1: Int = 0
    var alpha2: Int = 0
    /**
     * Listeners keep the value they were created with and compare it against this counter.
     */
    private var animGeneration: Int = 0

    init {
        paint0 = Paint()
        paint0.isAntiAlias = true
        paint1 = Paint()
        paint1.isAntiAlias = true
        paint2 = Paint()
        paint2.isAntiAlias = true
        // Index 0 must hold a drawable, or the !! throws during construction; index 1 is a colour,
        // defaulting to -1, shared by all three paints.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.rippleViewAttrs)
        drawable = typedArray.getDrawable(0)!!
        val theme = typedArray.getColor(1, -1)
        paint0.color = theme
        paint1.color = theme
        paint2.color = theme
        typedArray.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Example: a 200×300 view gives radius0 = 100 and radius3 = 65, so each ring grows from 65
        // to 100.
        radius0 = (Math.min(w, h) / 2).toFloat()
        radius3 = radius0 * 0.65f
        // Raised before starting, so the previous animators stop themselves on their next update.
        animGeneration++
        AnimatorLooper.loop()
        startAnim()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only after a size has been measured; before that radius0 is 0 and onSizeChanged
        // starts the animation.
        if (radius0 > 0) {
            AnimatorLooper.loop()
            startAnim()
        }
    }

    override fun onDetachedFromWindow() {
        animGeneration++
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val centerX = radius0
        val centerY = radius0
        // The inner disc keeps paint0's theme alpha, while each ring's paint takes its animated
        // alpha every frame.
        canvas.drawCircle(centerX, centerY, radius3, paint0)
        paint1.alpha = alpha1
        canvas.drawCircle(centerX, centerY, radius1, paint1)
        paint2.alpha = alpha2
        canvas.drawCircle(centerX, centerY, radius2, paint2)
        val dw = drawable.intrinsicWidth
        val dh = drawable.intrinsicHeight
        // Centres the drawable at its intrinsic size; for example, a 48×48 icon with radius0 = 100
        // gets bounds 76,76 to 124,124.
        drawable.setBounds((centerX - dw / 2).toInt(), (centerY - dh / 2).toInt(), (dw / 2 + centerX).toInt(), (dh / 2 + centerY).toInt())
        drawable.draw(canvas)
        // Requests another frame right away, so the fields the animators change are redrawn
        // continuously.
        invalidate()
    }

    private fun startAnim() {
        val duration: Long = 2000
        // Captures the current generation without changing it; callers that need older animators
        // stopped raise the counter first.
        val gen = animGeneration
        try {
            // Alpha runs from 127 (255 / 2 in integer division) down to 0 alongside the radius, so
            // each ring fades out as it reaches radius0.
            val alphaCal1 = Calculator.ofInt(255 / 2, 0)
            alphaCal1.interpolator = LinearInterpolator()
            alphaCal1.repeatCount = -1
            alphaCal1.duration = duration
            alphaCal1.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    // A changed generation means a later resize or a detach happened, so this
                    // animator cancels itself instead of writing the field.
                    if (gen != animGeneration) { animation.cancel(); return }
                    alpha1 = animation.animatedValue as Int
                }
            })
            val radiusCal1 = Calculator.ofFloat(radius3, radius0)
            radiusCal1.interpolator = LinearInterpolator()
            radiusCal1.repeatCount = -1
            radiusCal1.duration = duration
            radiusCal1.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (gen != animGeneration) { animation.cancel(); return }
                    radius1 = animation.animatedValue as Float
                }
            })
            // The set plays the alpha and radius animators together over the same 2000 ms.
            val calSet1 = CalculatorSet()
            calSet1.duration = duration
            calSet1.playTogether(alphaCal1, radiusCal1)
            calSet1.start()
            // The second ring uses the same pair of animators but writes alpha2/radius2.
            val alphaCal2 = Calculator.ofInt(255 / 2, 0)
            alphaCal2.interpolator = LinearInterpolator()
            alphaCal2.repeatCount = -1
            alphaCal2.duration = duration
            alphaCal2.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (gen != animGeneration) { animation.cancel(); return }
                    alpha2 = animation.animatedValue as Int
                }
            })
            val radiusCal2 = Calculator.ofFloat(radius3, radius0)
            radiusCal2.interpolator = LinearInterpolator()
            radiusCal2.repeatCount = -1
            radiusCal2.duration = duration
            radiusCal2.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (gen != animGeneration) { animation.cancel(); return }
                    radius2 = animation.animatedValue as Float
                }
            })
            val calSet2 = CalculatorSet()
            calSet2.duration = duration
            // The second ripple starts half a cycle later
            calSet2.startDelay = duration / 2
            calSet2.playTogether(alphaCal2, radiusCal2)
            calSet2.start()
        } catch (e: Exception) {
            // Reset the animation loop and try again
            AnimatorLooper.loop()
            // This path leaves the counter unchanged, so the retry uses the same generation.
            startAnim()
        }

    }
}
