/*
 * A Drawable that draws one straight line through the centre of its bounds, either horizontal or
 * vertical and either solid or dashed. Insets can shorten the line at each end. Only the
 * cross-axis intrinsic size is fixed, at the stroke width, so the line stretches along its own
 * axis to whatever bounds it gets. Alpha and color filter are stored on the single Paint.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PathEffect
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.zalnolia.hnairlib.utils.dpToPx

class LineDrawable @JvmOverloads constructor(
    @ColorInt private val color: Int,
    private val strokeWidth: Int = dpToPx(1),
    private val startInset: Int = 0,
    private val endInset: Int = startInset,
    // 如果是横向方向则是 true，如果是垂直方向则为 false
    private val horizontal: Boolean = true,
    private val dashed: Boolean = false,
    private val dashOn: Float = dpToPx(6).toFloat(),
    private val dashOff: Float = dpToPx(3).toFloat()
) : Drawable() {

    /**
     * Built once from the dash lengths. The defaults are a 6dp dash then a 3dp gap, starting at
     * phase 0.
     */
    private val pathEffect: PathEffect = DashPathEffect(floatArrayOf(dashOn, dashOff), 0f)
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.strokeWidth = strokeWidth.toFloat()
        paint.color = color
    }
    override fun draw(canvas: Canvas) {
        // The effect is chosen on every draw, and it is cleared at the end so no other code sees a
        // dashed paint between draws.
        if (dashed) {
            paint.pathEffect = pathEffect
        } else {
            paint.pathEffect = null
        }
        if (horizontal) {
            // Horizontal example: bounds with left 0 and right 100, with startInset 10 and
            // endInset at its default of startInset, draw from x=10 to x=90 along the exact
            // vertical centre.
            canvas.drawLine(
                (bounds.left + startInset).toFloat(),
                bounds.exactCenterY(),
                (bounds.right - endInset).toFloat(),
                bounds.exactCenterY(),
                paint
            )
        } else {
            canvas.drawLine(
                bounds.exactCenterX(),
                (bounds.top + startInset).toFloat(),
                bounds.exactCenterX(),
                (bounds.bottom - endInset).toFloat(),
                paint
            )
        }
        paint.pathEffect = null
    }

    /**
     * The thickness axis reports the stroke width. The length axis falls back to Drawable's
     * default, which means no intrinsic size.
     */
    override fun getIntrinsicHeight(): Int {
        return if (horizontal) {
            strokeWidth
        } else {
            super.getIntrinsicHeight()
        }
    }

    override fun getIntrinsicWidth(): Int {
        return if (horizontal) {
            super.getIntrinsicWidth()
        } else {
            strokeWidth
        }
    }


    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Opacity comes from paint alpha alone: 0 is transparent, 255 is opaque, and anything else is
     * translucent.
     */
    override fun getOpacity(): Int {
        return when (paint.alpha) {
            0 -> PixelFormat.TRANSPARENT
            255 -> PixelFormat.OPAQUE
            else -> PixelFormat.TRANSLUCENT
        }
    }

    override fun getAlpha(): Int {
        return paint.alpha
    }

    override fun getColorFilter(): ColorFilter? {
        return paint.colorFilter
    }
}
