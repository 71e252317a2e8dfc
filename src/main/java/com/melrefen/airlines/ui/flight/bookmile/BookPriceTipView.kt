/*
 * Shows one small red tip text across the full row width, set through setTip. Measuring gives the
 * tip exactly the row's width, then sets the row's height to the tip's measured height with
 * margins, so a tip that wraps to several lines makes the row taller.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.melrefen.airlines.view.CustomLayout
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class BookPriceTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    private val tip = TextView(context).apply {
        setTextSize(10f)
        setTextColor(resources.getColor(R.color.pale_red))
        // The 4dp top and 8dp bottom insets count toward the measured height and space the tip
        // from nearby rows.
        setPadding(6.dpToPx(), 4.dpToPx(), 8.dpToPx(), 8.dpToPx())
    }

    init {
        addView(
            tip,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams = CustomLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        tip.measure(measuredWidth.toExactlyMeasureSpec(), tip.defaultHeightMeasureSpec(this))
        setMeasuredDimension(measuredWidth, tip.measuredHeightWithMargins)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The tip fills the row from its top-left corner, since the row is sized from it.
        tip.layout(0, 0)
    }

    fun setTip(text: String) {
        tip.text = text
    }
}
