/*
 * Replaces each URLSpan in a TextView's spannable text with an InterceptUrlSpan carrying the same
 * url and range. All other spans are dropped, and text that is not Spannable is left unchanged.
 */
package com.melrefen.airlines.view

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView

fun TextView.interceptUrlSpans() {
    val textContent = text
    if (textContent is Spannable) {
        val end = textContent.length
        val urlSpans = textContent.getSpans(0, end, URLSpan::class.java)
        // clearSpans removes every span, styles included; only the URL ranges get spans back.
        val interceptUrlSpans = SpannableStringBuilder(textContent).apply {
            clearSpans()
        }
        urlSpans.forEach {
            interceptUrlSpans.setSpan(
                InterceptUrlSpan(it.url),
                textContent.getSpanStart(it),
                textContent.getSpanEnd(it),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        // autoLinkMask is cleared before setting the text so that auto-linking cannot add URLSpans
        // again.
        this.autoLinkMask = 0
        this.text = interceptUrlSpans
    }
}
