package com.zalnolia.hnairlib.view;

/**
 * Told by {@link ObservableScrollView} of each scroll offset change, new offsets first.
 */
public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
