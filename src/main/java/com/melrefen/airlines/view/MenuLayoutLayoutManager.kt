/*
 * Gives each child of a linear layout a width derived from the RecyclerView's width and the item
 * count, instead of its own measured width. Children are placed in slots of that width.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 顶部菜单专用的布局
 * 这个为了保证宽度正常，所以宽度根据item数量自动计算
 */
class MenuLayoutLayoutManager(
  context: Context,
  orientation: Int = RecyclerView.HORIZONTAL,
  reverseLayout: Boolean = false,
  private val visibleCount: Int,
) : LinearLayoutManager(context, orientation, reverseLayout) {

  override fun getDecoratedMeasuredWidth(child: View): Int {
    if (itemCount == 0) {
      return 0
    }
    // With width 1000 and visibleCount 4: four items get 250 each. Six items get 1000 / 4.5 = 222
    // each, so half of a fifth item shows. Two items get 500 each.
    if (itemCount == visibleCount) {
      return width / visibleCount
    }
    if (itemCount > visibleCount) {
      return (width / (visibleCount + 0.5f)).toInt()
    }
    return (width / itemCount)
  }
}
