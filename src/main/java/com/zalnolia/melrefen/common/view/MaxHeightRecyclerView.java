/*
 * A RecyclerView capped at a maximum height, read from the MaxHeightRecyclerView styleable or set
 * in code. When the cap is positive, measuring replaces the height spec with an AT_MOST spec of
 * that height.
 */
package com.zalnolia.melrefen.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnolia.melrefen.R;

public class MaxHeightRecyclerView extends RecyclerView {

  /**
   * 0 or less means no cap.
   */
  private int maxHeight;

  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
    // Requesting layout makes the new cap apply on the next measure pass.
    requestLayout();
  }

  public MaxHeightRecyclerView(Context context) {
    // No attributes are read here, so the cap stays 0 until setMaxHeight is called.
    super(context);
  }

  public MaxHeightRecyclerView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    loadAttributes(context, attrs);
  }

  public MaxHeightRecyclerView(final Context context, final AttributeSet attrs,
      final int defStyle) {
    super(context, attrs, defStyle);
    loadAttributes(context, attrs);
  }

  private void loadAttributes(Context context, AttributeSet attrs) {
    TypedArray a =
        context.obtainStyledAttributes(attrs,
            R.styleable.MaxHeightRecyclerView);
    maxHeight =
        a.getLayoutDimension(0, maxHeight);
    a.recycle();
  }

  @Override
  protected void onMeasure(int widthSpec, int origHeightSpec) {
    int heightSpec = origHeightSpec;

    if (maxHeight > 0) {
      // The parent's spec is replaced, not combined. With a cap of 300, a parent's EXACTLY 500 or
      // AT_MOST 200 both become AT_MOST 300.
      heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
    }

    super.onMeasure(widthSpec, heightSpec);
  }
}
