/*
 * A CoordinatorLayout scrolling behavior that keeps the inherited AppBarLayout positioning. It
 * accepts every nested scroll with a vertical component and forwards each pre-scroll dy to an
 * optional listener.
 */
package com.melrefen.airlines.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout

@Suppress("DEPRECATION")
/**
 * 垂直竖向滚动的 Behavior 适用于内容上下滑动的时候其他内容发生某种响应。
 */
class VerticalScrollBehavior : AppBarLayout.ScrollingViewBehavior {


    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Horizontal-only nested scrolls are refused, so this behavior gets no pre-scroll
        // callbacks for them.
        return (nestedScrollAxes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // consumed is left untouched and super is not called, so the whole dy stays with the
        // scrolling child; the listener gets the delta of each event, not an accumulated position.
        scrollListener?.onScrolled(dy)
    }

    interface BehaviorScrollListener {
        fun onScrolled(scrollY: Int)
    }

    var scrollListener: BehaviorScrollListener? = null
}
