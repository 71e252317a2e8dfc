/*
 * A fixed three-slot row on CustomLayout holding the detail, baggage and change TextViews. All
 * three share one style and differ only in text and leading icon. Measuring divides the content
 * width evenly among the children, and layout places the three buttons using CustomLayout's
 * helpers. The public fields let FlightInfoActionBinder attach click handlers.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.melrefen.airlines.view.CustomLayout
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class FlightInfoActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val detail: TextView
    val baggage: TextView
    val change: TextView

    /**
     * The children are added in the order detail, baggage, change, so childCount is 3 once init
     * finishes.
     */
    init {
        detail = TextView(context).apply {
            setText(R.string.ticket_book__total_trip_detail)
            textSize = 12f
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = dpToPx(2)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flight_detail, 0, 0, 0)
            setTextColor(resources.getColor(R.color.hnair_common__card_color_1E1E1F))
        }
        addView(detail, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

        baggage = TextView(context).apply {
            setText(R.string.ticket_book__process3_luggage__text)
            textSize = 12f
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = dpToPx(2)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flight_baggage, 0, 0, 0)
            setTextColor(resources.getColor(R.color.hnair_common__card_color_1E1E1F))
        }
        addView(baggage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

        change = TextView(context).apply {
            setText(R.string.ticket_book__process3_endorse__text)
            textSize = 12f
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = dpToPx(2)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flight_refund, 0, 0, 0)
            setTextColor(resources.getColor(R.color.hnair_common__card_color_1E1E1F))
        }
        addView(change, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Reads this layout's own measuredWidth, so that width must already be set before the
        // children are measured. Example: 1080px wide with 48px padding on each side gives (1080 −
        // 96) / 3 = 328px per button. Integer division drops any remainder.
        val perWidth = (measuredWidth - paddingLeft - paddingRight) / childCount

        // Width is exact for each child, and height comes from CustomLayout's default spec
        // relative to this parent.
        detail.measure(perWidth.toExactlyMeasureSpec(), detail.defaultHeightMeasureSpec(this))
        baggage.measure(perWidth.toExactlyMeasureSpec(), baggage.defaultHeightMeasureSpec(this))
        change.measure(perWidth.toExactlyMeasureSpec(), change.defaultHeightMeasureSpec(this))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Detail starts at the left padding, and baggage starts at the left offset that
        // horizontalCenterLeft computes. Change is placed from paddingRight through the layout
        // helper's extra true argument.
        detail.layout(paddingLeft, paddingTop)
        baggage.layout(horizontalCenterLeft(this, baggage), paddingTop)
        change.layout(paddingRight, paddingTop, true)
    }
}
