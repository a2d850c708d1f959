/*
 * Draws a countdown dial: a white disc, a ring arc for the time still left, short tick marks over
 * the elapsed part of the ring, and the remaining time as zero-padded minutes and seconds.
 * setSeconds stores the remaining and total milliseconds and calls countDown. countDown replaces
 * any running CountDownTimer, whose 30 ms ticks update ratio, minutes and seconds. onDraw reads
 * only those fields. onFinish pins ratio to 1 and tells the listener. Detaching from the window
 * cancels the timer and the degreeCal animator.
 */
package com.pelnora.ningbo110.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import com.pelnora.ningbo110.R
import com.pelnora.util.ViewExtensionsKt.dp2px
import com.nineoldandroids.animation.Calculator
import com.nineoldandroids.animation.ValueAnimator
import com.nineoldandroids.util.AnimatorLooper

class CountDownView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        /**
         * Radius of the filled disc. The ring is drawn on radius1 with stroke width stokeWitdh, so
         * it straddles radius1 and sits just outside the disc.
         */
        val radius0 = dp2px(70)
        val radius1 = dp2px(76)
        val stokeWitdh = dp2px(8)
        val str_minute = "分"
        val str_second = "秒"

        private fun angle2rad(angle: Float): Double {
            return angle * Math.PI / 180
        }
    }

    private val paint0: Paint
    private val paint1: Paint
    private val paint2: Paint
    private val paint3: Paint
    private val paint4: Paint
    private val paint5: Paint

    /**
     * Fraction of totalMills already elapsed, from 0 at the start to 1 at the end. Both the ring
     * sweep and the tick marks are derived from it.
     */
    private var ratio: Float = 0f
    private var minutes: Int = 0
    private var seconds: Int = 0

    private var v_width: Int = 0
    private var v_height: Int = 0

    private val arc = RectF()

    private var totalMills: Long = 0L
    private var leftMills: Long = 0L

    private var listener: CountDownListener? = null

    private var timer: CountDownTimer? = null
    private var degreeCal: ValueAnimator? = null

    private var w_text = 0f

    private val bitmap: Bitmap

    init {
        val theme = Color.parseColor("#326DE0")

        paint0 = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
        }

        paint1 = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = stokeWitdh.toFloat()
        }

        paint2 = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
        }

        paint3 = Paint().apply {
            color = theme
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = dp2px(36).toFloat()
        }
        paint4 = Paint().apply {
            color = theme
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = dp2px(14).toFloat()
        }

        paint5 = Paint().apply {
            isAntiAlias = true
        }

        // The minute label never changes, so it is measured once. onDraw shifts the minute digits
        // left by this width so that they end where the label begins.
        w_text = paint4.measureText(str_minute)

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.movecar_round)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        v_width = w
        v_height = h
    }


    /**
     * Spin angle written by the degreeCal update listener, running from 0 to 360 every 4000 ms and
     * repeating.
     */
    private var degree: Float = 270f


    override fun onDraw(canvas: Canvas) {
        var startAngle = 0f
        val centerX = (v_width / 2).toFloat()
        val centerY = (v_height / 2).toFloat()

        canvas.drawCircle(centerX, centerY, radius0.toFloat(), paint0)

        arc.set(centerX - radius1, centerY - radius1, centerX + radius1, centerY + radius1)
        // The sweep is negative, so the arc runs counter-clockwise from the 3 o'clock position
        // over the remaining fraction. For example, ratio 0.25 gives a sweep of -270, which leaves
        // the clockwise quarter from 0 to 90 degrees uncovered.
        canvas.drawArc(arc, startAngle, -360 * (1 - ratio), false, paint1)

        // radial tick marks every 2 degrees over the elapsed part of the ring
        val width = stokeWitdh.div(2)
        // Ticks fall on odd degrees, clockwise from the start angle, in exactly the gap the arc
        // leaves. With ratio 0.25 the loop runs up to 90 and draws the 45 ticks at 1, 3 … 89. Each
        // tick spans from half a stroke inside the ring to half a stroke outside it.
        var angle = 1
        while (angle <= 360 * ratio) {
            val startX = (radius1 - width) * Math.cos(angle2rad(angle + startAngle)).toFloat() + centerX
            val startY = (radius1 - width) * Math.sin(angle2rad(angle + startAngle)).toFloat() + centerY
            val endX = (radius1 + width) * Math.cos(angle2rad(angle + startAngle)).toFloat() + centerX
            val endY = (radius1 + width) * Math.sin(angle2rad(angle + startAngle)).toFloat() + centerY
            canvas.drawLine(startX, startY, endX, endY, paint2)
            angle += 2
        }

        val textY = centerY + dp2px(15)

        // paint3 and paint4 are shared, so each alignment must be set right before its drawText.
        // From the centre line, the minute digits and the minute label extend to the left, and the
        // seconds digits and the second label extend to the right.
        paint4.textAlign = Paint.Align.RIGHT
        canvas.drawText(str_minute, centerX, textY, paint4)
        paint3.textAlign = Paint.Align.RIGHT
        canvas.drawText(if (minutes < 10) "0$minutes" else minutes.toString(), centerX - w_text, textY, paint3)
        paint3.textAlign = Paint.Align.LEFT
        val secondsStr = if (seconds < 10) "0$seconds" else seconds.toString()
        canvas.drawText(secondsStr, centerX, textY, paint3)
        val widthOfSeconds = paint3.measureText(secondsStr)
        paint4.textAlign = Paint.Align.LEFT
        canvas.drawText(str_second, centerX + widthOfSeconds, textY, paint4)

        // onTick never invalidates the view. This call schedules the next frame, and that frame is
        // what picks up the values the timer writes.
        invalidate()
    }

    /**
     * totalMills must be non-zero: onTick divides by it, and with zero the float ratio would
     * become infinite or NaN.
     */
    fun setSeconds(leftMills: Long, totalMills: Long) {
        this.leftMills = leftMills
        this.totalMills = totalMills
        countDown()

    }

    private fun countDown() {
        // Cancelling first makes a repeated setSeconds restart the countdown instead of leaving
        // two timers writing the same fields.
        timer?.cancel()
        degreeCal?.cancel()
        timer = object : CountDownTimer(leftMills, 30) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: with totalMills 60000 and 45000 ms left, ratio = (60000 − 45000) /
                // 60000 = 0.25.
                ratio = (totalMills.toFloat() - millisUntilFinished) / totalMills
                // Example: 125000 ms left gives 125 / 60 = 2 minutes and 125 % 60 = 5 seconds,
                // shown as "02" and "05". Values of 10 and above are printed without padding.
                minutes = (millisUntilFinished / 1000 / 60).toInt()
                seconds = (millisUntilFinished / 1000 % 60).toInt()
            }

            override fun onFinish() {
                // Forces a full ring, because the last tick may arrive before the timer ends and
                // leave ratio just under 1.
                ratio = 1f
                invalidate()
                listener?.onCountdownFinish()
            }
        }.start()

        AnimatorLooper.loop()
        // A linear 0–360 float animation over 4000 ms that repeats without end; each frame is
        // copied into degree.
        val degreeCal = Calculator.ofFloat(0f, 360f)
        degreeCal.repeatCount = Animation.INFINITE
        degreeCal.duration = 4000
        degreeCal.interpolator = LinearInterpolator()
        degreeCal.addUpdateListener {
            degree = it.animatedValue as Float
        }
        degreeCal.start()
        this.degreeCal = degreeCal
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both the timer and the animator keep running on their own, so they are stopped and
        // cleared when the view leaves the window.
        timer?.cancel()
        timer = null
        degreeCal?.cancel()
        degreeCal = null
    }

    interface CountDownListener {
        fun onCountdownFinish()
    }

    fun setOnCountDownListener(listener: CountDownListener) {
        this.listener = listener
    }
}
