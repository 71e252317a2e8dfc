/*
 * Handles link taps in rich text by opening the tapped span's URL, using the view's context.
 */
package com.melrefen.airlines.ui.authorize

import android.view.View
import com.zalnolia.hnairlib.view.HrefTextView

internal object AuthAuthorizeRichTextClickListener : HrefTextView.HrefOnClickListener {
    override fun onLinkClick(
        view: View,
        hrefSpan: HrefTextView.MyURLSpan
    ) {
        openAuthLink(view.context, hrefSpan.url)
    }
}
