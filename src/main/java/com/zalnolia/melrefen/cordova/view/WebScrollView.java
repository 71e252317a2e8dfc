/*
 * Subclass of the Android ScrollView that adds no behaviour of its own, so it scrolls exactly like
 * its parent; each of its three constructors only forwards its arguments to the matching super
 * constructor.
 */
package com.zalnolia.melrefen.cordova.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class WebScrollView extends ScrollView {
    public WebScrollView(Context context) {
        super(context);
    }

    /**
     * The context-plus-attributes form is the one Android layout inflation calls when this view is
     * declared in XML.
     */
    public WebScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
