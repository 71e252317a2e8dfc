/*
 * Shows a total row with a fixed label on the left and a 24sp amount on the right, which setSum
 * fills in. Measuring gives the label its own size and lets the amount use at most the remaining
 * width. The row's height then grows to fit the amount, starting from a 60dp minimum.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.melrefen.airlines.view.CustomLayout
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class BookPriceSumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val title = TextView(context).apply {
        setTextSize(12f)
        text = "金额总计："
        setTextColor(resources.getColor(R.color.charcoal_grey))
        setPadding(6.dpToPx(), paddingTop, paddingRight, paddingBottom)
    }
    private val sum = TextView(context).apply {
        setTextSize(24f)
        setTextColor(resources.getColor(R.color.charcoal_grey))
        gravity = android.view.Gravity.CENTER_VERTICAL or android.view.Gravity.RIGHT
        setPadding(paddingLeft, paddingTop, 8.dpToPx(), paddingBottom)
    }

    init {
        addView(
            title,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(
            sum,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams = CustomLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        minimumHeight = 60.dpToPx()
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        title.autoMeasure()
        // The amount is limited to the width the label leaves, so the two do not overlap.
        sum.measure((measuredWidth - title.measuredWidth).toAtMostMeasureSpec(), sum.defaultHeightMeasureSpec(this))

        val width = measuredWidth
        // Keeps the larger of the row's current measured height and the amount's height; for
        // example, a 70px amount in a 60px row makes the row 70px tall.
        val height = sum.measuredHeight.coerceAtLeast(measuredHeight)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The label starts at x 0, and both children are vertically centered in the row.
        title.layout(0, verticalCenterTop(this, title))
        sum.layout(0, verticalCenterTop(this, sum), true)
    }

    fun setSum(text: String) {
        sum.text = text
    }
}
