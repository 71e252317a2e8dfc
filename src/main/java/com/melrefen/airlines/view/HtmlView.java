/*
 * Shows an HTML fragment in a WebView after rewriting it with jsoup: the body's content is moved
 * into a scrollable div, and every img gets max-width:100% and height auto. setHtml is the entry
 * point; it runs scaleImagesInHtml, which first calls wrapInScrollContainer, and then loads the
 * result. initSettings runs from every constructor. It enables JavaScript and DOM storage, hides
 * zoom buttons and scroll bars, and makes the background transparent. It also sends link loads
 * through ShouldOverrideUrlLoadingHelper and reports long presses on images to
 * imageLongClickListener.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.ShouldOverrideUrlLoadingHelper;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * WebView that shows HTML content with images scaled to the view width.
 */

public class HtmlView extends WebView {

    public List imageUrls = new ArrayList();

    public interface OnUrlClickListener {
    }

    public interface OnImageClickListener {
    }
    /**
     * Receives the image URL taken from the hit-test result when an image is long-pressed.
     */
    public interface OnImageLongClickListener {
        void onImageLongClick(String url);
    }

    public OnImageLongClickListener imageLongClickListener;

    public HtmlView(Context context) {
        super(context);
        initSettings(context);
    }

    public HtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public HtmlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    /**
     * Reads the WebView's hit-test result for the last touch. Only plain images and linked images
     * reach the listener, with getExtra() holding the image URL; other targets and a missing
     * listener are ignored.
     */
    private void setWebImageLongClickListener(View webView) {
        if (!(webView instanceof WebView)) {
            return;
        }
        HitTestResult result = ((WebView) webView).getHitTestResult();
        if (null == result) {
            return;
        }
        int type = result.getType();
        if(type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            if (this.imageLongClickListener != null) {
                imageLongClickListener.onImageLongClick(result.getExtra());
            }
        }
    }

    public final String scaleImagesInHtml(String htmlContent) {
        org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
        // Wrapping first hides no images, since the select below searches the whole document,
        // including the new div.
        wrapInScrollContainer(doc);

        Elements elements = doc.select("img");
        for(Element ele : elements) {
            // Appends instead of replacing, so existing style rules stay. jsoup returns an empty
            // string for a missing attribute: no style gives ";max-width:100%;", and "width:600px"
            // gives "width:600px;max-width:100%;".
            ele.attr("style", ele.attr("style") + ";max-width:100%;")
                    .attr("height", "auto");
        }
        return doc.toString();
    }

    public final void initSettings(Context context) {
        // 启用JS功能
        getSettings().setJavaScriptEnabled(true);
        // 启用内置缩放装置
        getSettings().setBuiltInZoomControls(true);
        // 不显示webview缩放按钮
        getSettings().setDisplayZoomControls(false);
        // 启用dom存储API
        getSettings().setDomStorageEnabled(true);
        // 取消横向滚动条
        setHorizontalScrollBarEnabled(false);
        // 取消纵向滚动条
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设置默认编码
        getSettings().setDefaultTextEncodingName("UTF-8");
        // 设置网络图片
        getSettings().setBlockNetworkImage(false);
        // 设置字体缩放比例
        getSettings().setTextZoom(90);
        // 设置背景透明
        setBackgroundColor(Color.TRANSPARENT);
        // Lets a page loaded over HTTPS still load HTTP resources such as images.
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setWebImageLongClickListener(v);
                // Returning false leaves the long press unconsumed, so the WebView's default
                // long-press handling still runs.
                return false;
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When this returns false the WebView loads the URL itself; when it returns true
                // it does not.
                return ShouldOverrideUrlLoadingHelper.shouldOverrideUrlLoading(
                        view, view.getContext(), url, true);
            }
        });
    }

    public final void wrapInScrollContainer(org.jsoup.nodes.Document doc) {
        final Element bodyElement = doc.body();
        final Element divElement = new Element("div");
        divElement.attr("style", ";max-height:100%;overflow-y:scroll;");
        // Moves the body's existing nodes into the div, then puts the div back as the body's only
        // child. The whole content then scrolls inside a box capped at the view height.
        divElement.insertChildren(0, bodyElement.childNodes());
        bodyElement.insertChildren(0, divElement);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll of the WebView itself is undone at once, keeping the page at the origin.
        // Vertical scrolling is left to the div's overflow-y:scroll from wrapInScrollContainer.
        scrollTo(0, 0);
    }

    public void setHtml(String html) {
        // Uses empty base and history URLs and passes the content as UTF-8 text/html.
        loadDataWithBaseURL("", scaleImagesInHtml(html), "text/html", "UTF-8", "");
    }

}
