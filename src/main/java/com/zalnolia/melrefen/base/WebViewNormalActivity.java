/*
 * Activity that shows a web page under the shared title bar. It reads the URL, the title and
 * whether to show the message button from its launch intent extras, and finishes at once if there
 * is no intent.
 */
package com.zalnolia.melrefen.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zalnolia.melrefen.R;

public class WebViewNormalActivity extends BaseTitleNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the base can find the title bar views in it.
        setContentView(R.layout.webview_normal_layout);
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        String url = getIntent().getStringExtra("URL");
        String title = getIntent().getStringExtra("TITLE");
        boolean isShowPhoneBtn = getIntent().getBooleanExtra("SHOW_PHONE", true);
        setMiddleTitle(title);
        setMsgVisible(isShowPhoneBtn);
        WebView web = findViewById(R.id.web_content);
        web.loadUrl(url);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
