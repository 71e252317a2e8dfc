/*
 * Lays out a horizontal RecyclerView list whose measured height never falls below its tallest
 * child, even when that child is off screen. During each layout pass, onLayoutChildren first
 * measures every adapter item and stores the tallest height in maxChildHeight.
 * setMeasuredDimension then reads that value and raises the bottom of the children bounds to it
 * before the normal measuring runs.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表，以最高子项的高度作为最小测量高度
 */
public class MaxHeightLinearLayoutManager extends LinearLayoutManager {
    /**
     * Holds the tallest decorated child height from the latest layout pass; it stays 0 until the
     * first pass runs.
     */
    public int maxChildHeight = 0;

    public MaxHeightLinearLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    /**
     * Gets a view for every adapter position from the recycler, measures it with no used space,
     * and returns the largest decorated height (margins and decorations included), or 0 for an
     * empty adapter.
     */
    public final int measureMaxChildHeight(RecyclerView.Recycler recycler) {
        int result = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            measureChildWithMargins(child, 0, 0);
            int h = getDecoratedMeasuredHeight(child);
            if (h > result) result = h;
        }
        return result;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Must run before super so the value is current when setMeasuredDimension reads it later
        // in the same pass.
        maxChildHeight = measureMaxChildHeight(recycler);
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        // For example, if the visible children reach down to 120 px but the tallest item is 180
        // px, the bottom becomes 180; super still applies the height spec to that size.
        if (childrenBounds.bottom < maxChildHeight) {
            childrenBounds.bottom = maxChildHeight;
        }
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
    }
}
