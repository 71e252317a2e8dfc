/*
 * Serves as a view factory. Its single-line TextView cuts the start of overlong text, which keeps
 * the end visible.
 */
package com.melrefen.airlines.inspector

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

/**
 * Creates a single-line TextView that ellipsizes at the start.
 */
internal object InspectorStartEllipsisTextFactory : (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        val textView = TextView(context)
        textView.ellipsize = TextUtils.TruncateAt.START
        textView.maxLines = 1
        textView.setSingleLine(true)
        // Turning off font padding removes the extra space above and below the glyphs.
        textView.includeFontPadding = false
        return textView
    }
}
