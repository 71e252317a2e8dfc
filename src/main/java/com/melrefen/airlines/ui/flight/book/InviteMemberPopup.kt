/*
 * Popup with a title and CMS content in a WebView. The content is either inline rich HTML or a
 * link loaded by URL. Divider visibility and the title are set by the caller.
 */
package com.melrefen.airlines.ui.flight.book

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.view.isVisible
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.base.CommonPopup

class InviteMemberPopup(
    context: Context,
    private val withTitle: Boolean
) : CommonPopup(
    context, R.layout.ticket_book__invite_popup
) {
    private var titleView: TextView = popupView.findViewById(R.id.title)

    private var contentWebView: WebView = popupView.findViewById(R.id.invite_text)

    private val shadowDividerView: View = popupView.findViewById(R.id.shadowDivider)


    init {
        popupView.findViewById<View>(R.id.closeBtn).setOnClickListener {
            dismiss()
        }
        // Returning true after loadUrl keeps every clicked link inside this WebView instead of
        // passing it to another app.
        contentWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
    }

    fun setShadowDividerVisible(visible: Boolean) {
        shadowDividerView.isVisible = visible
    }

    fun setTitleText(text: String?) {
        titleView.text = text
    }

    /**
     * richText takes precedence, and the link is used only when richText is null or empty. If both
     * are absent, the WebView keeps whatever it showed before.
     */
    fun loadRichContent(cmsInfo: CmsInfo) {
        val richText = cmsInfo.richText
        if (!richText.isNullOrEmpty()) {
            contentWebView.loadDataWithBaseURL(null, richText, "text/html", "utf-8", null)
        } else {
            cmsInfo.link?.run {
                contentWebView.loadUrl(this)
            }
        }
    }
}
