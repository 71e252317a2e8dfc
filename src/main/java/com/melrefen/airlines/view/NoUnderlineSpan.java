/*
 * URLSpan with a null URL that only restyles its text: it keeps the link color and removes the
 * underline.
 */
package com.melrefen.airlines.view;

import android.annotation.SuppressLint;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 清除下划线的SPAN类
 */
@SuppressLint("ParcelCreator")
public class NoUnderlineSpan extends URLSpan {

    protected NoUnderlineSpan() {
        super((String) null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so URLSpan's own styling is skipped; a null paint is ignored.
        if (ds != null) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
