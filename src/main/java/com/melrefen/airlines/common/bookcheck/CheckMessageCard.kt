/*
 * Wraps one CheckMessageView, built from the same context, in a CardView with the dialog
 * background drawable, and exposes that inner view for callers to fill.
 */
package com.melrefen.airlines.common.bookcheck

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import wendu.dsbridge.R

class CheckMessageCard(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CardView(context, attrs, defStyleAttr) {
    val checkMessageView = CheckMessageView(context)

    init {
        setBackgroundResource(R.drawable.melrefen_dialog_bg)
        addView(checkMessageView)
    }
}
