/*
 * Caps a RecyclerView's height. maxHeight comes from the styled attribute when the view is
 * inflated, or from setMaxHeight, and onMeasure substitutes an AT_MOST spec of that size whenever
 * it is positive.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnolia.melrefen.R;

import javax.annotation.Nullable;

/**
 * Desc 有最大高度的RecyclerView
 */

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Value is in pixels; 0 or below means no cap. The one-argument constructor skips attributes,
     * so there it stays 0 until setMaxHeight is called.
     */
    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    public final void loadAttributes(Context ctx, AttributeSet attrs) {
        final TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Reads index 0 of the styleable, with the current 0 as the default; match_parent and
        // wrap_content come back negative and leave the cap off.
        this.maxHeight = a.getLayoutDimension(0, this.maxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (this.maxHeight > 0) {
            // The parent's height spec is dropped, not combined: with maxHeight 600, ten 100px
            // rows measure 600 and scroll, while three rows measure 300.
            final int mhSpec = View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthSpec, mhSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    /**
     * Set the maximum height.
     *
     * @param height maximum height in pixels
     */
    public void setMaxHeight(int height) {
        this.maxHeight = height;
        // A new cap only applies at the next measure pass, which requestLayout schedules.
        requestLayout();
    }

}
