/*
 * Draws the placeholder row for an empty coupon list as a single centred TextView. onCreateView
 * fixes the style once per view. onBindView sets the empty-state drawable above the text and
 * resolves the state's string resource.
 */
package com.melrefen.airlines.ui.coupon

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.drakeet.multitype.ViewDelegate
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class CouponUsableEmptyBinder : ViewDelegate<CouponUsableEmptyState, TextView>() {

    override fun onCreateView(context: Context): TextView {
        return TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(context.resources.getColor(R.color.charcoal_grey))
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Keeps the existing horizontal padding and sets only the top (5dp) and bottom (34dp)
            // padding.
            setPadding(paddingLeft, 5.dpToPx(), paddingRight, 34.dpToPx())
            compoundDrawablePadding = 18.dpToPx()
        }
    }

    override fun onBindView(view: TextView, state: CouponUsableEmptyState) {
        // The drawable goes in the top slot, the second argument, so it sits above the text.
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.state_empty, 0, 0)
        // tipId is an Int, so this overload loads a string resource rather than showing the
        // number.
        view.setText(state.tipId)
    }
}
