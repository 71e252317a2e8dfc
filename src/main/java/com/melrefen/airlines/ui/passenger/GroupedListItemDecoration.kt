/*
 * Decorates a RecyclerView that is split into groups. It adds a bottom gap after each group end
 * except the final item, and paints a thin filled bar under every other row inside a group. Group
 * ends come from isGroupEnd, which compares the view types of adjacent positions, either through
 * the optional strategy or by plain inequality. Sizes are given in dp and converted to pixels
 * once, at construction.
 */
package com.melrefen.airlines.ui.passenger

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class GroupedListItemDecoration(
  private val context: Context,
  @ColorRes private val backgroundColor: Int = android.R.color.darker_gray,
  dividerHeightDp: Float = 1f,
  horizontalPaddingDp: Int = 0,
  bottomInsetDp: Int = 16,
  private val groupingStrategy: GroupingStrategy? = null,
) : RecyclerView.ItemDecoration() {

  /**
   * Decides whether two adjacent view types belong to one group. When no strategy is given, equal
   * view types form a group.
   */
  interface GroupingStrategy {
    fun areInSameGroup(viewType1: Any, viewType2: Any): Boolean
  }

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = ContextCompat.getColor(context, backgroundColor)
    style = Paint.Style.FILL
  }

  /**
   * For 1 dp at density 3 this is 3 px. The 16 dp bottom inset becomes 48 px and is truncated to
   * an int when applied.
   */
  private val dividerHeightPx = dividerHeightDp * context.resources.displayMetrics.density
  private val horizontalPaddingPx = horizontalPaddingDp * context.resources.displayMetrics.density
  private val bottomInsetPx = bottomInsetDp * context.resources.displayMetrics.density

  /**
   * The final position always counts as a group end, and without an adapter no position does.
   */
  private fun isGroupEnd(position: Int, parent: RecyclerView): Boolean {
    val adapter = parent.adapter ?: return false
    if (position == adapter.itemCount - 1) return true

    return groupingStrategy?.let { strategy ->
      val currentType = adapter.getItemViewType(position)
      val nextType = adapter.getItemViewType(position + 1)
      !strategy.areInSameGroup(currentType, nextType)
    } ?: (adapter.getItemViewType(position) != adapter.getItemViewType(position + 1))
  }

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    if (position == RecyclerView.NO_POSITION) return

    // The final item gets no gap even though it ends its group, so the list has no trailing inset.
    if (position < (parent.adapter?.itemCount ?: 0) - 1 && isGroupEnd(position, parent)) {
      if (position < (parent.adapter?.itemCount ?: 0) - 1 && isGroupEnd(position, parent)) {
        outRect.bottom = bottomInsetPx.toInt()
      }
    }
  }

  override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    // The bar spans the list width minus the list's padding and the extra horizontal padding on
    // each side.
    val leftInset = parent.paddingLeft + horizontalPaddingPx
    val rightInset = parent.width - parent.paddingRight - horizontalPaddingPx

    for (i in 0 until parent.childCount) {
      val child = parent.getChildAt(i)
      val position = parent.getChildAdapterPosition(child)
      if (position == RecyclerView.NO_POSITION) continue

      if (position < (parent.adapter?.itemCount ?: 0) - 1 && !isGroupEnd(position, parent)) {
        val params = child.layoutParams as RecyclerView.LayoutParams
        // The bar starts below the child's bottom margin and is dividerHeightPx tall. It is drawn
        // after the children, so it lies on top of them.
        val top = child.bottom + params.bottomMargin.toFloat()
        val bottom = top + dividerHeightPx

        c.drawRect(leftInset, top, rightInset, bottom, paint)
      }
    }
  }
}
