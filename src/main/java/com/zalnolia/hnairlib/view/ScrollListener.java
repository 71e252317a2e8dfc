package com.zalnolia.hnairlib.view;

/** Told that a scrolling view it watches has moved (no positions: the listener reads them itself). */
public interface ScrollListener {
    void onScrollChanged();
}
