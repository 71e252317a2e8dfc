/*
 * Callback contract that reports a horizontal scroll view's new and previous scroll offsets.
 */
package com.melrefen.airlines.view

import android.widget.HorizontalScrollView

interface HorizontalScrollViewListener {
    fun onScrollChanged(
        hsView: HorizontalScrollView?,
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    )
}
