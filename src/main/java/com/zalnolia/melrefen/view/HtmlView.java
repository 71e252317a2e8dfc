/*
 * A WebView that shows an HTML string. setHtml parses the string with jsoup, adds max-width:100%
 * to the style of each element the tag query matches and sets their height to auto, then loads the
 * result as UTF-8 text/html. initWebView runs from every constructor; it enables JavaScript and
 * pinch zoom without on-screen zoom buttons, hides the scroll bars, renders text at 90% and makes
 * the background transparent. Every scroll change is undone, so the content stays pinned at its
 * origin.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class HtmlView extends WebView {


    public interface ImageLongClickListener{

    }

    private List<String> imageUrls = new ArrayList<>();
    private ImageLongClickListener imageLongClickListener;

    public HtmlView(Context context) {
        super(context);
        initWebView();
    }

    public HtmlView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initWebView();
    }


    public HtmlView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initWebView();
    }

    public void setHtml(String html){
        Document doc = Parser.parse(
                html, "");
        // 设置图片的符合要求的宽度
        Elements elements = doc.getElementsByTag("");
        for (Element element : elements) {
            // The rule is appended rather than replacing the style, so any inline style already
            // there is kept; the leading semicolon separates it from the new rule.
            element.attr("style", element.attr("style")
                    + ";" + "max-width:100%;");
            element.attr("height", "auto");
        }
        loadDataWithBaseURL("",
                doc.toString(), "text/html", "UTF-8", "");
    }

    private void initWebView() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setBlockNetworkImage(false);
        getSettings().setTextZoom(90);
        setBackgroundColor(0);
        getBackground().setAlpha(0);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getSettings().setMixedContentMode(0);

        setOnLongClickListener(v -> handleLongClick(v));
    }

    private boolean handleLongClick(View view) {
        setWebImageLongClickListener(view);
        // Returning false leaves the long press unconsumed, so the WebView's own long-press
        // handling still runs.
        return false;
    }

    private void setWebImageLongClickListener(View view) {
        // 点击的是图片的长按事件
        if (view instanceof WebView) {
            HitTestResult result = ((WebView) view).getHitTestResult();
            if (result != null) {
                int type = result.getType();
                if ((type == HitTestResult.IMAGE_TYPE
                        || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                        && imageLongClickListener != null) {
                    String url = result.getExtra();
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any scroll, by touch or by code, is reset to (0, 0) right after it happens.
        scrollTo(0, 0);
    }
}
