/*
 * Draws a faint full ring and then a yellow arc over it. The arc's sweep is the progress in
 * percent, and the view redraws on each setProgressNormal.
 */
package com.garrilix.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise from the top, 0..100. */
class CustomCircleProgressBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 6 dp converted to pixels. onDraw insets the oval by half of it so the stroke stays
        // inside the view.
        strokeWidth = 6 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private val rect = RectF()

    fun setProgressNormal(value: Int) {
        progress = value.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth / 2
        rect.set(inset, inset, width - inset, height - inset)
        paint.color = 0x33FFFFFF
        canvas.drawArc(rect, 0f, 360f, false, paint)
        paint.color = Color.YELLOW
        // The arc starts at -90°, which is the top. For example, 25 sweeps 90° to the right side,
        // and 100 sweeps 360°, closing the ring.
        canvas.drawArc(rect, -90f, progress * 3.6f, false, paint)
    }
}
