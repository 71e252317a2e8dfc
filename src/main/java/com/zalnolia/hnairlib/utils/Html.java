/*
 * Parses html strings into Spanned text. It uses the legacy-mode API on Android N and later and
 * the older call before that. Null input is treated as empty.
 */
package com.zalnolia.hnairlib.utils;

import android.os.Build;
import android.text.Spanned;

/**
 * html 转换类
 */
public class Html {

    /**
     * 将换行转换为 &lt;br&gt; 后再解析
     */
    public static Spanned fromHtmlWithBreaks(String source) {
        if (source == null) {
            source = "";
        }

        if(source.contains("\n")){
            // The regex \n matches a newline, so "a\nb" becomes "a<br>b"; without this, html
            // parsing would collapse the line feed into a space.
            source = source.replaceAll("\\n", "<br>");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return android.text.Html.fromHtml(source, android.text.Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            return android.text.Html.fromHtml(source);
        }
    }

    /**
     * 默认的
     *
     * @see android.text.Html#fromHtml(String)
     */
    public static Spanned fromHtml(String source) {
        if (source == null) {
            source = "";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return android.text.Html.fromHtml(source, android.text.Html.FROM_HTML_MODE_LEGACY);
        } else {
            // noinspection deprecation
            return android.text.Html.fromHtml(source);
        }
    }
}
