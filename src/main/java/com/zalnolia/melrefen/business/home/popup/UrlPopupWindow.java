package com.zalnolia.melrefen.business.home.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnolia.melrefen.R;

/**
 * Floating layer that shows a web page over the current screen: a title bar (hidden when the
 * title is empty), a close button and a web view that starts loading the url as soon as the popup
 * is built. Callers show it with showAtLocation, at the bottom of the window.
 */
public class UrlPopupWindow extends PopupWindow {

    private final WebView webView;

    public UrlPopupWindow(Context context, String title, String url) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.home__url_popup_window, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvTitle = content.findViewById(R.id.tv_url_popup_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        content.findViewById(R.id.iv_url_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        webView = content.findViewById(R.id.wv_url_popup_content);
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void dismiss() {
        webView.stopLoading();
        super.dismiss();
    }
}
