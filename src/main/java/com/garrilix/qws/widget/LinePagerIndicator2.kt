/*
 * Draws a MagicIndicator navigator's indicator. The navigator supplies each title's bounds through
 * onPositionDataProvide and reports scrolls and selections. onDraw blends the current title's span
 * toward the next one by the scroll fraction. It paints one rounded rectangle, lineHeight tall,
 * whose bottom sits yOffset above the view's bottom.
 */
package com.garrilix.qws.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

/** A rounded line under the current title that follows the pager's scroll. */
class LinePagerIndicator2(context: Context) : View(context), IPagerIndicator {
    /** [MODE_EXACTLY]: the line is [setLineWidth] wide; otherwise as wide as the title. */
    var mode = 0
    var roundRadius = 0f
    var yOffset = 0f
    private var lineHeight = 0f
    private var lineWidth = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var positions: List<Rect> = emptyList()
    private var position = 0
    private var offset = 0f

    fun setLineHeight(h: Float) { lineHeight = h }

    fun setLineWidth(w: Float) { lineWidth = w }

    /**
     * Only the first colour is used; with none, the paint gets 0.
     */
    fun setColors(vararg colors: Int) { paint.color = colors.firstOrNull() ?: 0 }

    override fun onPositionDataProvide(positions: List<Rect>) {
        this.positions = positions
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        this.position = position
        offset = 0f
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        offset = positionOffset
        invalidate()
    }

    private fun span(i: Int): Pair<Float, Float> {
        // The index is clamped, so on the last page position + 1 reuses the last title and the
        // line does not move.
        val r = positions[i.coerceIn(positions.indices)]
        // In exact mode a title centred at 100 with lineWidth 40 gives 80 to 120.
        return if (mode == MODE_EXACTLY) r.exactCenterX() - lineWidth / 2 to r.exactCenterX() + lineWidth / 2
        else r.left.toFloat() to r.right.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until the title bounds arrive.
        if (positions.isEmpty()) return
        val (l0, r0) = span(position)
        val (l1, r1) = span(position + 1)
        val bottom = height - yOffset
        // Interpolates both edges: l0 = 0, l1 = 100 and offset 0.25 give a left edge of 25.
        val rect = RectF(l0 + (l1 - l0) * offset, bottom - lineHeight, r0 + (r1 - r0) * offset, bottom)
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint)
    }

    companion object {
        const val MODE_EXACTLY = 2
    }
}
