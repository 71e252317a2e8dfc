/*
 * A popup that, as soon as it is constructed, wires the close icon to dismiss and loads the given
 * URL into the layout's PopupWebView.
 */
package com.melrefen.airlines.ui.flight.baggage

import android.content.Context
import android.view.View
import com.melrefen.airlines.view.PopupWebView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.base.CommonPopup

class BaggageWebViewPopup(
    context: Context,
    url: String
) : CommonPopup(context, R.layout.ticket_book__luggage__popup_window) {

    init {
        popupView.findViewById<View>(R.id.iv_lug_close)
            .setOnClickListener { dismiss() }
        popupView.findViewById<PopupWebView>(R.id.wv_lug_content).loadUrl(url)
    }
}
