/*
 * ScrollView that calls its ScrollViewListener after every scroll position change, once the
 * superclass has handled it. The callback carries no offsets, so a listener that needs them reads
 * getScrollX or getScrollY from the view.
 */
package com.selnotro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时通知监听器的ScrollView
 *
 */
public class ObservableScrollView extends ScrollView {

  public ObservableScrollView(Context context) {
    super(context);
  }

  public ObservableScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ScrollViewListener getScrollViewListener() {
    return scrollViewListener;
  }

  public void setScrollViewListener(ScrollViewListener scrollViewListener) {
    this.scrollViewListener = scrollViewListener;
  }

  /**
   * Public, so it can be set directly or through the setter; null means no callback.
   */
  public ScrollViewListener scrollViewListener = null;

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);

    if (scrollViewListener != null) {
      scrollViewListener.onScrolled();
    }
  }
}
