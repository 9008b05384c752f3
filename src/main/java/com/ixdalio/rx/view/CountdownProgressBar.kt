/*
 * A text view that draws an arc ring over its own text and counts down on its own message queue.
 * start stamps the start time and runs one step at once. Each step recomputes the percent left and
 * the whole seconds left. It posts itself again 100 ms later until time runs out, then calls the
 * listener once.
 */
package com.ixdalio.rx.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixdalio.qx.R

/**
 * A ring that empties over the given time, with the seconds left inside; when it is empty the
 * listener hears (what, 1).
 */
class CountdownProgressBar(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }
    private var timeMillis = 3000L
    private var startedAt = 0L
    private var listener: ((Int, Int) -> Unit)? = null
    private var what = 0
    var progress = 100
        set(value) {
            field = value
            invalidate()
        }
    private val countdown = object : Runnable {
        override fun run() {
            val left = timeMillis - (SystemClock.uptimeMillis() - startedAt)
            // Percent of time left, e.g. 1,500 ms left of 3,000 gives 50; overdue time counts as
            // 0.
            progress = (maxOf(left, 0) * 100 / timeMillis).toInt()
            // Seconds rounded up, so 2,001 ms left shows 3, 1 ms shows 1, and only 0 or less shows
            // 0.
            text = ((left + 999) / 1000).coerceAtLeast(0).toString()
            if (left > 0) postDelayed(this, 100) else listener?.invoke(what, 1)
        }
    }

    init {
        gravity = Gravity.CENTER
    }

    fun setProgressLineWidth(width: Int) {
        paint.strokeWidth = width.toFloat()
    }

    fun setTimeMillis(millis: Long) {
        timeMillis = millis
    }

    fun setCountdownProgressListener(what: Int, listener: (Int, Int) -> Unit) {
        this.what = what
        this.listener = listener
    }

    fun start() {
        // Drops any pending step, so a second start restarts the count instead of running two
        // loops.
        removeCallbacks(countdown)
        startedAt = SystemClock.uptimeMillis()
        countdown.run()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth / 2
        // The arc starts at 12 o'clock (-90°) and sweeps clockwise in proportion to progress.
        // Insetting by half the stroke keeps the whole line inside the view.
        canvas.drawArc(RectF(inset, inset, width - inset, height - inset), -90f, 360f * progress / 100, false, paint)
        super.onDraw(canvas)
    }
}
