/*
 * Image view that keeps AppCompatImageView behaviour: onDraw and onMeasure only delegate, and init
 * is an empty hook that runs at the end of every constructor.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FilterImageView extends AppCompatImageView {

    public FilterImageView(Context context) {
        super(context);
        init(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Receives the constructor's context after the superclass has applied attrs; the body is
     * empty.
     */
    public void init(Context context) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
