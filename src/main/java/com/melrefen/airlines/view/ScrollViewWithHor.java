/*
 * NestedScrollView subclass that adds no behavior; its three constructors pass straight to the
 * matching NestedScrollView constructors, so it can be used in code or inflated from XML.
 */
package com.melrefen.airlines.view;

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
