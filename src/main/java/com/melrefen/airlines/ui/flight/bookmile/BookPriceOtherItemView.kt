/*
 * Shows one detail row under an open price cell, with a title on the left and content on the
 * right, both vertically centered in a FrameLayout. The row is 22dp tall and uses the same
 * background color that BookPriceItemViewBinder gives the highlighted price cell.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class BookPriceOtherItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val title = TextView(context).apply {
        setTextSize(12f)
        setTextColor(resources.getColor(R.color.charcoal_grey))
        // The 6dp left inset on the title and the 6dp right inset on the content keep the text off
        // the row edges.
        setPadding(6.dpToPx(), paddingTop, paddingRight, paddingBottom)
    }
    val content = TextView(context).apply {
        setTextSize(12f)
        setTextColor(resources.getColor(R.color.charcoal_grey))
        setPadding(paddingLeft, paddingTop, 6.dpToPx(), paddingBottom)
    }

    init {
        addView(
            title,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL or Gravity.LEFT)
        )
        addView(
            content,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL or Gravity.RIGHT)
        )
        setBackgroundColor(Color.parseColor("#fdf6f6"))
        // BookPriceOtherItemViewBinder replaces these params with margin params right after
        // construction.
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 22.dpToPx())
    }
}
