/*
 * A vertical LinearLayout that paints its own dividers so it can skip them next to children
 * showing a warning line. The init swaps the configured divider for an EmptyDividerDrawable of the
 * same intrinsic size, so layout still reserves divider gaps but the parent draws nothing in them.
 * onDraw then paints the saved original drawable into those gaps, inset by the horizontal padding.
 * A divider after a visible child is skipped when that child shows warnLine or genderWarnLine.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zalnolia.melrefen.R

class ValidationDividerLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Captured before init replaces it; when it is null, no replacement happens and onDraw draws
     * nothing.
     */
    private val dividerDrawable: Drawable? = getDividerDrawable()

    init {
        dividerDrawable?.run {
            setDividerDrawable(EmptyDividerDrawable(intrinsicWidth, intrinsicHeight))
        }
    }

    /**
     * 按左右内边距自行绘制分割线
     */
    private fun drawDivider(canvas: Canvas, drawable: Drawable, top: Int) {
        // Bounds are reset on each call because the same drawable instance is reused for every
        // divider.
        drawable.setBounds(paddingLeft, top, width - paddingRight, top + drawable.intrinsicHeight)
        drawable.draw(canvas)
    }

    private fun isWarnLineVisible(view: View): Boolean {
        // Searches the whole subtree of view; a missing id counts as not visible.
        val warnLine = view.findViewById<View>(R.id.warnLine)
        if (warnLine?.visibility == VISIBLE) {
            return true
        }
        val genderWarnLine = view.findViewById<View>(R.id.genderWarnLine)
        return genderWarnLine?.visibility == VISIBLE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val dividerDrawable = dividerDrawable
        when {
            null == dividerDrawable -> return
            orientation != VERTICAL -> return // 仅处理垂直线
        }
        var p: View? = null
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            if (c.visibility != GONE) {
                // The first visible child gets a divider only with SHOW_DIVIDER_BEGINNING; later
                // children need SHOW_DIVIDER_MIDDLE and a previous visible child p without a
                // visible warning line.
                val shouldDrawDivider = if (null == p) {
                    (showDividers and SHOW_DIVIDER_BEGINNING) != 0
                } else {
                    (showDividers and SHOW_DIVIDER_MIDDLE) != 0 && !isWarnLineVisible(p)
                }
                if (shouldDrawDivider) {
                    val layoutParams = c.layoutParams as LayoutParams
                    // Fills the gap just above the child's top margin; e.g. child top 200, margin
                    // 8 and divider height 2 give a divider top of 190.
                    drawDivider(
                        canvas,
                        dividerDrawable,
                        c.top - layoutParams.topMargin - dividerDrawable.intrinsicHeight
                    )
                }
                // GONE children never become p, so a divider is judged against the nearest earlier
                // visible child.
                p = c
            }
        }
        if (null == p) {
            // 没有可见的子View
            return
        }
        // The end divider goes below the last visible child's bottom margin and follows the same
        // warning-line rule.
        run {
            // 分割线结尾
            if ((showDividers and SHOW_DIVIDER_END) == 0 || isWarnLineVisible(p)) {
                return@run
            }
            val layoutParams = p.layoutParams as LayoutParams
            drawDivider(canvas, dividerDrawable, p.bottom + layoutParams.bottomMargin)
        }
    }

    /**
     * Reports the original divider's size so LinearLayout still leaves divider space during
     * measure and layout, while drawing nothing itself.
     */
    private class EmptyDividerDrawable(val width: Int, val height: Int) : Drawable() {
        override fun getIntrinsicHeight(): Int = height

        override fun getIntrinsicWidth(): Int = width

        override fun draw(canvas: Canvas) {
            // do nothing
        }

        override fun setAlpha(alpha: Int) {
            // do nothing
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // do nothing
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSPARENT
    }

}
