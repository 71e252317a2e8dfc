/*
 * Horizontal, non-reversed LinearLayoutManager that sizes its RecyclerView to the tallest item in
 * the adapter, not only the tallest item laid out. onLayoutChildren measures every item first and
 * records the maximum in maxChildHeight. setMeasuredDimension then raises the children bounds to
 * that height before the base class measures.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightLinearLayoutManager extends LinearLayoutManager {
	public MaxHeightLinearLayoutManager(Context context) {
		super(context, HORIZONTAL, false);
	}

	/**
	 * Tallest decorated height found in the last layout pass. It is zero until onLayoutChildren
	 * runs, so the bounds are left as they are before then.
	 */
	private int maxChildHeight = 0;

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler,
								 RecyclerView.State state) {
		int maxHeight = 0;
		for (int i = 0; i < getItemCount(); i++) {
			// Every adapter position is fetched and measured, including ones off screen, so the
			// pass costs one measure per item.
			View view = recycler.getViewForPosition(i);
			measureChildWithMargins(view, 0, 0);
			int childHeight = getDecoratedMeasuredHeight(view);
			// Keeps the larger value, so the result is the greatest decorated height. An empty
			// adapter leaves it at 0.
			maxHeight = (childHeight > maxHeight) ? childHeight : maxHeight;
		}
		maxChildHeight = maxHeight;
		Integer.valueOf(maxChildHeight);
		super.onLayoutChildren(recycler, state);
	}

	@Override
	public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
		int myMaxHeight = childrenBounds.bottom;
		// The bottom is only raised, never lowered. For example, laid-out bounds with bottom 120
		// and an item that measured 180 become 180, while a bottom of 200 stays 200.
		if (childrenBounds.bottom < maxChildHeight) {
			myMaxHeight = maxChildHeight;
		}

		childrenBounds.bottom = myMaxHeight;
		super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
	}
}
