/*
 * An AppCompatImageView whose constructors, drawing and measuring all hand straight to the
 * superclass, so it draws and sizes exactly like its parent.
 */
package com.zalnolia.melrefen.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FilterImageView extends AppCompatImageView {
    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets the measured dimension; dropping it without calling
        // setMeasuredDimension makes measuring throw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
