/*
 * Shows a fixed failure message from string resources, with one range styled as an underlined link
 * whose click does nothing.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zalnolia.melrefen.R

class TopErrorHintView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        val str = context.getString(R.string.booking__flight_detail_data_fetch_failed)
        val ssb = SpannableString(str)
        // The span covers characters 18 up to 22, excluding 22, so the string must be at least 22
        // characters long or setSpan throws.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {}
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#E6FF7D00")
                ds.isUnderlineText = true
                // Clearing the shadow removes any text shadow from the styled range.
                ds.clearShadowLayer()
            }
        }, 18, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight means pressing the link shows no background colour.
        highlightColor = Color.TRANSPARENT
        text = ssb
        // LinkMovementMethod is what routes touches to the ClickableSpan.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
