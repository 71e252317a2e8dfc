/*
 * A NestedScrollView subclass with no behaviour of its own. Its three constructors pass the
 * context, attributes and default style straight to the matching superclass constructors, so
 * layouts can declare it.
 */
package com.zalnolia.melrefen.business.home.test__check_in;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ScrollViewWithHor extends NestedScrollView {
    public ScrollViewWithHor(Context context) {
        super(context);
    }

    public ScrollViewWithHor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithHor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
