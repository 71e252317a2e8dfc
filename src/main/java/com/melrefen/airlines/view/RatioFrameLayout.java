/*
 * Frame layout whose height is forced to its width times ratio. The ratio comes from index 0 of
 * the styleable and defaults to 0.5.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zalnolia.melrefen.R;

/**
 * Desc 宽高比FrameLayout
 */

public class RatioFrameLayout extends FrameLayout {

    public float ratio;

    public RatioFrameLayout(Context context) {
        super(context);
        // With null attributes, obtainStyledAttributes supplies only defaults, so the ratio is
        // 0.5.
        loadAttributes(null);
    }

    public RatioFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public final void loadAttributes(AttributeSet attributeSet) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.RatioFrameLayout, 0, 0);
        ratio = a.getFloat(0, 0.5f);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 1080 gives a height of (int)(1080 * 0.5) = 540, with any fraction truncated;
        // the width spec is passed through unchanged.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) * ratio), View.MeasureSpec.EXACTLY));
    }
}
