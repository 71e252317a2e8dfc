/*
 * Builds a single-line TextView whose text scrolls as a marquee without end, drawn at 14 sp in the
 * slate theme color.
 */
package com.melrefen.airlines.ui.trips.view

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import com.melrefen.airlines.ui.compose.theme.HNAColors

internal object MarqueeTextViewFactory : (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        return TextView(context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.MARQUEE
            // A limit of -1 makes the marquee repeat forever.
            marqueeRepeatLimit = -1
            isSingleLine = true
            setHorizontallyScrolling(true)
            isFocusable = true
            isFocusableInTouchMode = true
            // TextView only animates a marquee while the view is selected or focused, so selecting
            // it starts scrolling without taking focus.
            isSelected = true
            textSize = 14f
            setTextColor(HNAColors.slate.toArgb())
        }
    }
}
