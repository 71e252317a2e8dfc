/*
 * An AppCompatTextView that adds no behavior; its constructors and onDraw defer to the superclass,
 * so text layout and drawing stay the parent's.
 */
package com.zalnolia.melrefen.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FilterTextView extends AppCompatTextView {

    public FilterTextView(Context context) {
        super(context);
    }

    public FilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Without this call no text or background would be painted.
        super.onDraw(canvas);
    }
}
