/*
 * Gives StaggeredGridLayoutManager items half the spacing on the left and right, so adjacent
 * columns end up one full spacing apart. Only items after the first spanCount adapter positions
 * get top spacing, and none get bottom spacing.
 */
package com.melrefen.airlines.ui.home.floor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * StaggeredGridLayoutManager 的间距装饰器
 */
class StaggeredGridItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // The cast means this decoration only works with a StaggeredGridLayoutManager.
        val layoutManager = parent.layoutManager as StaggeredGridLayoutManager
        val spanCount = layoutManager.spanCount
        val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val spanIndex = params.spanIndex
        
        // Example: with spacing 16, each side gets 8, so two neighbouring columns are 16 apart and
        // the outer edges keep 8.
        outRect.left = spacing / 2
        outRect.right = spacing / 2
        
        // 第一行设置顶部间距为0，其他行设置为spacing
        if (position < spanCount) {
            outRect.top = 0
        } else {
            outRect.top = spacing
        }
        
        // 底部间距设置为0，由顶部间距来控制行间距
        outRect.bottom = 0
        
    }
}
