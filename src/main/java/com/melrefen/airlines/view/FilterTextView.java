/*
 * Text view that keeps AppCompatTextView behaviour: onDraw only delegates, and init is an empty
 * hook called at the end of each constructor.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FilterTextView extends AppCompatTextView {

    public FilterTextView(Context context) {
        super(context);
        init(context);
    }

    public FilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
