/*
 * Turns plain text into text where every occurrence of a label becomes a red, non-underlined
 * clickable span that opens customer service for a target. renderText uses the target's default
 * label. renderTextWithLink also accepts a custom label, a source and an extra click callback.
 * When CustomerServiceManager has no entry for the target, or the label is empty, the original
 * text comes back unchanged.
 */
package com.melrefen.airlines.customerservice

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import wendu.dsbridge.R

object CustomerServiceTextRenderer {

    @JvmStatic
    fun renderText(
        context: Context,
        text: String,
        target: CustomerServiceTarget,
    ): CharSequence {
        return renderTextWithLink(
            context = context,
            text = text,
            target = target
        )
    }

    @JvmStatic
    fun renderTextWithLink(
        context: Context,
        text: String,
        target: CustomerServiceTarget,
        linkText: String = getServiceLabel(context, target),
        source: CustomerServiceSource? = null,
        onClick: (() -> Unit)? = null,
    ): CharSequence {
        val entry = CustomerServiceManager.getEntry(target) ?: return text
        // An empty label would match at every index with zero length, and the next search would
        // restart at the same index, so the loop would never end.
        if (linkText.isEmpty()) {
            return text
        }
        val spannable = SpannableString(text)
        var startIndex = text.indexOf(linkText)
        while (startIndex >= 0) {
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The caller's callback runs before customer service is opened.
                        onClick?.invoke()
                        CustomerServiceManager.openCustomerService(
                            context = widget.context,
                            entry = entry,
                            source = source,
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // The color is resolved from the context given at render time, while
                        // opening uses the clicked widget's context.
                        ds.color = ContextCompat.getColor(context, R.color.dream_feather_text_red)
                        ds.isUnderlineText = false
                    }
                },
                startIndex,
                startIndex + linkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // The search resumes after the previous match, so overlapping matches are skipped: the
            // label "aa" in "aaa" gets one span, covering 0 to 2.
            startIndex = text.indexOf(linkText, startIndex + linkText.length)
        }
        return spannable
    }

    /**
     * The when expression covers every enum value, so adding a target requires adding a label
     * here.
     */
    fun getServiceLabel(context: Context, target: CustomerServiceTarget): String {
        return when (target) {
            CustomerServiceTarget.AIRLINE -> context.getString(R.string.customer_service_online)
            CustomerServiceTarget.MEMBER -> context.getString(R.string.customer_service_member_link)
        }
    }
}
