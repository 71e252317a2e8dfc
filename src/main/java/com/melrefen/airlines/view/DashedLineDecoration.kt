/*
 * RecyclerView decoration that draws a dashed horizontal line under each visible child except the
 * last, with a filled circle centered on each end of the line.
 */
package com.melrefen.airlines.view

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import com.zalnolia.hnairlib.utils.dpToPxFloat

/**
 * dashOn and dashOff are the drawn and gap lengths of the dash pattern; radius sets the size of
 * the end circles and is 8dp by default.
 */
class DashedLineDecoration(private val dashOn: Float, private val dashOff: Float, private val radius:Float = dpToPxFloat(8)) :
    RecyclerView.ItemDecoration() {

    private val dashPaint: Paint = Paint().apply {
        color = 0xFFDCDEE0.toInt()
        strokeWidth = dpToPxFloat(1)
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(dashOn, dashOff), 0f)
    }

    private val dotPaint: Paint = Paint().apply {
        color = 0xFFF8F8F8.toInt()
        style = Paint.Style.FILL
    }

    /**
     * Runs after the children draw, so the lines and circles sit on top of item content.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Stops one short of childCount, so lines fall only between visible children; with zero or
        // one child, nothing is drawn.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val startX = child.left.toFloat()
            // Adds the bottom margin so the line sits at the bottom of the gap below the child
            // rather than at the child's own edge.
            val y = child.bottom + params.bottomMargin.toFloat()
            val endX = child.right.toFloat()

            c.drawLine(startX, y, endX, y, dashPaint)
            // Each circle is centered on one end of the line, so half of it extends past the
            // child's left or right edge.
            c.drawArc(
                RectF(startX - radius, y - radius, startX + radius, y + radius),
                0f, 360f, true, dotPaint
            )
            c.drawArc(
                RectF(endX - radius, y - radius, endX + radius, y + radius),
                180f, 360f, true, dotPaint
            )
        }
    }
}
