/*
 * Vertical pair of text views for one hotel detail entry: a bold 14sp title above a 14sp body,
 * with both texts set by the binder.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class HotelInfoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val title = TextView(context).also {
        it.setTextColor(context.resources.getColor(R.color.charcoal_grey))
        it.textSize = 14f
        it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }
    val info = TextView(context).apply {
        setTextColor(context.resources.getColor(R.color.brown_grey))
        textSize = 14f
        // The body fills the width, with 16dp of space above it separating it from the title.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dpToPx(16) }
    }

    init {
        orientation = VERTICAL
        addView(title)
        addView(info)
    }
}
