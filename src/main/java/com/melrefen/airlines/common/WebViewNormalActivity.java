/*
 * Shows a web page in a screen with a title bar, taking the page address, bar title and
 * customer-button visibility from the launching intent's extras.
 */
package com.melrefen.airlines.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalnolia.melrefen.R;

public class WebViewNormalActivity extends BaseTitleNavigationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.webview_normal_layout);
        super.onCreate(savedInstanceState);
        // Without an intent there is no page to load, so the screen closes at once.
        if (getIntent() == null) {
            finish();
            return;
        }
        String webURL = getIntent().getStringExtra("URL");
        String title = getIntent().getStringExtra("TITLE");
        // If the SHOW_PHONE extra is missing it defaults to true, so the customer button is shown.
        boolean isShow400 = getIntent().getBooleanExtra("SHOW_PHONE", true);
        setTitleNavigationMiddleTitle(title);
        setTitleNavigationCustomerBtnVisible(isShow400);
        WebView webView = (WebView) findViewById(R.id.web_content);
        webView.loadUrl(webURL);
    }
    
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }
}
