/*
 * Measures the grid at its full content height so it does not scroll by itself inside another
 * scrolling container.
 */
package com.zalnolia.hnairlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 使用后，会让GridView中条目根据显示的实际条目来进行显示，不滚动的显示。
 */
public class NoScrollGridView extends GridView
{

	public NoScrollGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	
	public NoScrollGridView(Context context) {
		super(context);
	}


	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
		// MeasureSpec.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
