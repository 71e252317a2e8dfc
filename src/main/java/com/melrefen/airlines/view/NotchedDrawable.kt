package com.melrefen.airlines.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A rounded rectangle with semicircular notches cut into its sides, like a ticket stub: notches of
 * [horizontalNotchRadius] in the middle of the top and bottom edges and of [verticalNotchRadius] in
 * the middle of the left and right edges (0 = no notch). Filled with [fillColor] when [isFill],
 * otherwise outlined with [borderColor].
 */
class NotchedDrawable(
    private val cornerRadius: Int = 0,
    private val horizontalNotchRadius: Int = 0,
    private val verticalNotchRadius: Int = 0,
    private val isFill: Boolean = true,
    private val fillColor: Int = 0,
    private val borderColor: Int = 0,
    private val borderWidth: Float = 1f
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = if (isFill) Paint.Style.FILL else Paint.Style.STROKE
        color = if (isFill) fillColor else borderColor
        strokeWidth = borderWidth
    }
    private val path = Path()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        buildPath(bounds)
    }

    private fun buildPath(b: Rect) {
        path.reset()
        val inset = if (isFill) 0f else borderWidth / 2
        val rect = RectF(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset)
        val r = cornerRadius.toFloat().coerceAtMost(minOf(rect.width(), rect.height()) / 2)
        val h = horizontalNotchRadius.toFloat()
        val v = verticalNotchRadius.toFloat()
        val cx = rect.centerX()
        val cy = rect.centerY()
        path.moveTo(rect.left + r, rect.top)
        if (h > 0) {
            path.lineTo(cx - h, rect.top)
            path.arcTo(RectF(cx - h, rect.top - h, cx + h, rect.top + h), 180f, -180f)
        }
        path.lineTo(rect.right - r, rect.top)
        path.arcTo(RectF(rect.right - 2 * r, rect.top, rect.right, rect.top + 2 * r), -90f, 90f)
        if (v > 0) {
            path.lineTo(rect.right, cy - v)
            path.arcTo(RectF(rect.right - v, cy - v, rect.right + v, cy + v), 270f, -180f)
        }
        path.lineTo(rect.right, rect.bottom - r)
        path.arcTo(RectF(rect.right - 2 * r, rect.bottom - 2 * r, rect.right, rect.bottom), 0f, 90f)
        if (h > 0) {
            path.lineTo(cx + h, rect.bottom)
            path.arcTo(RectF(cx - h, rect.bottom - h, cx + h, rect.bottom + h), 0f, -180f)
        }
        path.lineTo(rect.left + r, rect.bottom)
        path.arcTo(RectF(rect.left, rect.bottom - 2 * r, rect.left + 2 * r, rect.bottom), 90f, 90f)
        if (v > 0) {
            path.lineTo(rect.left, cy + v)
            path.arcTo(RectF(rect.left - v, cy - v, rect.left + v, cy + v), 90f, -180f)
        }
        path.lineTo(rect.left, rect.top + r)
        path.arcTo(RectF(rect.left, rect.top, rect.left + 2 * r, rect.top + 2 * r), 180f, 90f)
        path.close()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
