/*
 * Popup that shows a title and a WebView holding either a page loaded from a URL or an inline HTML
 * string, with a close icon that dismisses it. After each page load it injects script that
 * rewrites links. Target _blank links with an http or https href get a newtab: prefix, and _h5file
 * links get an apph5: prefix and an empty target. URL loads inside the WebView are then passed to
 * ShouldOverrideUrlLoadingHelper, whose return value tells the WebView whether to skip the load.
 * setContentWeight splits the popup's height between the content and a shadow area.
 */
package com.melrefen.airlines.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

import org.apache.cordova.ShouldOverrideUrlLoadingHelper;

/**
 * 显示标题和网页内容的弹框
 */
public class CmsDetailPopup extends CommonPopup {
    public View rootView;
    public View contentLayout;
    public View shadowView;

    /**
     * 必须保证title和url 成对传入，或者单独传入“html”的内容
     */
    public CmsDetailPopup(final Context context, String title, String url) {
        this(context, title, url, null);
    }

    /**
     * url takes precedence; html is used only when url is null or empty.
     */
    public CmsDetailPopup(final Context context, String title, String url, String html) {
        super(context, R.layout.cms_detail_popup_window);
        rootView = getPopupView();
        // If contentView is null, the constructor returns before any child lookup, leaving
        // contentLayout and shadowView null.
        if (contentView == null) {
            return;
        }

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        ImageView ivCancel = (ImageView) rootView.findViewById(R.id.iv_endore_close);
        contentLayout = rootView.findViewById(R.id.contentLayout);
        WebView webView = (WebView) rootView.findViewById(R.id.web_content);
        shadowView = rootView.findViewById(wendu.dsbridge.R.id.tv_popup_bg_shadow);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null or empty title leaves the title blank.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("");
        }
        //是否需要支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //是否支持localStorage
        webView.getSettings().setDomStorageEnabled(true);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            // With a null base URL, the inline html has no base for relative paths.
            webView.loadDataWithBaseURL(null,
                    html, "text/html", "UTF-8", null);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished load, including later navigations, so links are rewritten
                // on each page shown.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {" +
                        "   var i;" +
                        "for (i=0; i<allLinks.length; i++) {" +
                        "     var link = allLinks[i];" +
                        "     var target = link.getAttribute('target');" +
                        "     if(target) {" +
                        "       if(target == '_blank') {" +
                        "         link.removeAttribute('target');" +
                        "         var aHref = link.getAttribute('href');" +
                        "         if(aHref.match(/^http(s)?:/)) {" +
                        "           link.setAttribute('href','newtab:'+aHref);" +
                        "         }" +
                        "       }" +
                        "       else if(target == '_h5file') {" +
                        "         link.setAttribute('target','');" +
                        "         var aHref = link.getAttribute('href');" +
                        "         link.setAttribute('href','apph5:'+aHref);" +
                        "       }" +
                        "     }" +
                        "   } }");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return ShouldOverrideUrlLoadingHelper.shouldOverrideUrlLoading(context, url, false);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Requires the constructor to have found the views, since contentLayout and shadowView stay
     * null when it returned early. Both children get height 0, so a vertical LinearLayout divides
     * space by weight: content 1 and shadow weight. A weight of 3, for example, gives the content
     * a quarter and the shadow three quarters.
     */
    public void setContentWeight(int weight) {
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        contentParams.weight = 1;
        contentLayout.setLayoutParams(contentParams);

        LinearLayout.LayoutParams shadowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        shadowParams.weight = weight;
        shadowView.setLayoutParams(shadowParams);
    }
}
