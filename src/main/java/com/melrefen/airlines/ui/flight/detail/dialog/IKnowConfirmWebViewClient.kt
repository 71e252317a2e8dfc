/*
 * WebView client that only forwards page-finished events to default handling, adding no behaviour.
 */
package com.melrefen.airlines.ui.flight.detail.dialog

import android.webkit.WebView
import android.webkit.WebViewClient

class IKnowConfirmWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }
}
