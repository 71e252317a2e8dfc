/*
 * Builds a 40dp-tall subtotal row in code. It has a red caption on the left that is hidden by
 * default, an amount label on the right prefixed with 合计, a solid 1dp line at the top and a dashed
 * 1dp line at the bottom. The children are added in declaration order, so each line draws over any
 * text it overlaps. Binders fill the row through the public title and setSum.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class BookPriceItemSumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is public so the binder can set its text and visibility; while GONE it takes no space.
     */
    val title: TextView = TextView(context).apply {
        textSize = 12f
        setTextColor(resources.getColor(R.color.pale_red))
        visibility = View.GONE
        // Only the left padding is set to 6dp; the other sides keep the TextView's defaults.
        setPadding(dpToPx(6), paddingTop, paddingRight, paddingBottom)
    }.also {
        addView(
            it,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT or Gravity.CENTER_VERTICAL
            )
        )
    }

    private val topLine: View = View(context).apply {
        background = LineDrawable(resources.getColor(R.color.very_light_pink))
    }.also {
        addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1), Gravity.TOP))
    }

    private val bottomLine: View = View(context).apply {
        background = LineDrawable(resources.getColor(R.color.very_light_pink), dashed = true)
    }.also {
        addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1), Gravity.BOTTOM))
    }

    private val sumView: TextView = TextView(context).apply {
        textSize = 11f
        setTextColor(resources.getColor(R.color.charcoal_grey))
        setPadding(paddingLeft, paddingTop, dpToPx(8), paddingBottom)
    }.also {
        addView(
            it,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT or Gravity.CENTER_VERTICAL
            )
        )
    }

    init {
        // The 6dp top padding pushes the top line and the vertically centred labels down by that
        // amount.
        setPadding(paddingLeft, dpToPx(6), paddingRight, paddingBottom)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(40))
    }

    fun setSum(sum: String) {
        // The sum is shown exactly as passed, with no number formatting.
        sumView.text = "合计：$sum"
    }
}
