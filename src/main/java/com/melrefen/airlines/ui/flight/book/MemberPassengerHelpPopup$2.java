package com.melrefen.airlines.ui.flight.book;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the help page inside the same WebView.
 */
class MemberPassengerHelpPopup$2 extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading marks the URL as handled, so every link opens in this same
        // WebView.
        view.loadUrl(url);
        return true;
    }
}
