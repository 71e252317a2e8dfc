/*
 * Draws a separator over the bottom edge of each attached child except the last. The child's index
 * is compared with styleBoundary to choose between a plain line and a card-style line with round
 * end caps.
 */
package com.melrefen.airlines.ui.order

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView

/**
 * 在特定位置使用分割线样式
 */
class MultiStyleDecoration : RecyclerView.ItemDecoration() {
    private var lineDividerPaint: Paint = Paint()
    private var cardPaint: Paint = Paint()
    private var cornerPaint: Paint = Paint()
    private var styleBoundary = 0
    private var cornerRadius = 0f

    /**
     * Lint is suppressed because a RectF is allocated for each end cap on every draw.
     */
    @SuppressLint("DrawAllocation")
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        // Stops one short of childCount, so no line is drawn under the last attached child, and
        // nothing is drawn with zero or one child. i counts attached views, not adapter positions.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left = child.left.toFloat()
            // The line sits at the child's bottom plus its bottom margin.
            val top = (child.bottom + params.bottomMargin).toFloat()
            val right = child.right.toFloat()

            if (i < styleBoundary) {
                c.drawLine(left, top, right, top, lineDividerPaint)
            } else {
                c.drawLine(left, top, right, top, cardPaint)
                val radius = cornerRadius
                // Both arcs sweep 360 degrees with useCenter, so each fills a disc of cornerRadius
                // centred on one end of the line.
                c.drawArc(RectF(left - radius, top - radius, left + radius, top + radius),
                    0f, 360f, true, cornerPaint)
                val rightRadius = cornerRadius
                c.drawArc(RectF(right - rightRadius, top - rightRadius, right + rightRadius, top + rightRadius),
                    180f, 360f, true, cornerPaint)
            }

        }
    }
}
