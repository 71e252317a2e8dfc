/*
 * Measures the list at the height of all its items instead of scrolling them.
 */
package com.zalnolia.hnairlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 使后自己会根据listview的item高度去判断出可见区域的高度并填充.
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context) {
		super(context);
	}
	
	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST bound this large lets measuring add up every item's height instead of
		// stopping at the parent's limit.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
