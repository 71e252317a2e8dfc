/*
 * Computes per-item spacing for a RecyclerView. getItemOffsets picks one axis from the configured
 * orientation. For horizontal, it fills only outRect.left and outRect.right through getLeftOffset
 * and getRightOffset. For any other orientation, it fills only top and bottom through the
 * first-row and last-row checks. Grid and staggered-grid layouts split the spacing across spans so
 * that adjacent cells share one gap. Outer-edge spacing is added only where the gravity flags
 * request it.
 */
package com.melrefen.airlines.view

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.ceil

/**
 * spacing is written straight into Rect offsets, so it is in pixels. Any orientation other than
 * RecyclerView.HORIZONTAL is treated as vertical. gravity holds Gravity bit flags; the default of
 * 0 asks for no outer-edge spacing on any side.
 */
class ItemSpacingDecoration constructor(
  private val spacing: Int,
  private val orientation: Int,
  private val gravity: Int = 0,
) : RecyclerView.ItemDecoration() {

  private fun isLastRow(
    position: Int,
    parent: RecyclerView,
    state: RecyclerView.State,
  ): Boolean {
    val layoutManager = parent.layoutManager
    return if (layoutManager is GridLayoutManager) {
      val spanCount = layoutManager.spanCount
      // Rows are 1-based. For example, with spanCount 3 and itemCount 7 there are ceil(7/3) = 3
      // rows. Position 6 gives ceil(7/3) = 3, so it is in the last row; position 5 gives ceil(6/3)
      // = 2, so it is not.
      val rowCount = ceil((position + 1) / spanCount.toFloat())
      val overallRowCount = ceil(state.itemCount / spanCount.toFloat()).toInt()
      rowCount.toInt() == overallRowCount
    } else {
      // A non-grid horizontal list has a single row, so every item counts as the last row (and as
      // the first row in isFirstRow).
      if (orientation == RecyclerView.HORIZONTAL) {
        return true
      }
      position == state.itemCount - 1
    }
  }

  private fun isLastColumn(
    position: Int,
    parent: RecyclerView,
    state: RecyclerView.State,
  ): Boolean {
    val layoutManager = parent.layoutManager
    return if (layoutManager is GridLayoutManager) {
      val spanCount = layoutManager.spanCount
      // In a grid, the last column is the span index spanCount - 1. Outside a grid, only the final
      // adapter item qualifies.
      position % spanCount == spanCount - 1
    } else {
      position == state.itemCount - 1
    }
  }

  private fun isFirstRow(
    position: Int,
    parent: RecyclerView,
  ): Boolean {
    val layoutManager = parent.layoutManager
    return if (layoutManager is GridLayoutManager) {
      val spanCount = layoutManager.spanCount
      position < spanCount
    } else {
      if (orientation == RecyclerView.HORIZONTAL) {
        return true
      }
      position == 0
    }
  }

  private fun getLeftOffset(
    position: Int,
    parent: RecyclerView,
    state: RecyclerView.State,
  ): Int {
    val layoutManager = parent.layoutManager
    return if (layoutManager is GridLayoutManager || layoutManager is StaggeredGridLayoutManager) {
      val spanCount = if (layoutManager is GridLayoutManager) {
        layoutManager.spanCount
      } else {
        (layoutManager as StaggeredGridLayoutManager).spanCount
      }
      // The left and right shares are chosen so that neighbouring cells sum to exactly one
      // spacing. With spacing 12 and spanCount 3 and horizontal gravity, spans 0/1/2 get left
      // offsets 12/8/4 and right offsets 4/8/12. Without horizontal gravity, they get left offsets
      // 0/4/8 and right offsets 8/4/0.
      val spanPosition = position % spanCount
      if (Gravity.isHorizontal(gravity)) {
        spacing - spacing * spanPosition / spanCount
      } else {
        spacing * spanPosition / spanCount
      }
    } else {
      // A plain linear list gets left spacing only when the LEFT gravity flags are all set.
      if (gravity and Gravity.LEFT == Gravity.LEFT) {
        spacing
      } else {
        0
      }
    }
  }

  private fun getRightOffset(
    position: Int,
    parent: RecyclerView,
    state: RecyclerView.State,
  ): Int {
    val layoutManager = parent.layoutManager
    return if (layoutManager is GridLayoutManager || layoutManager is StaggeredGridLayoutManager) {
      val spanCount = if (layoutManager is GridLayoutManager) {
        layoutManager.spanCount
      } else {
        (layoutManager as StaggeredGridLayoutManager).spanCount
      }
      val spanPosition = position % spanCount
      if (Gravity.isHorizontal(gravity)) {
        spacing * (spanPosition + 1) / spanCount
      } else {
        spacing - spacing * (spanPosition + 1) / spanCount
      }
    } else {
      // Every item except the last keeps a full right gap. The last item's right edge depends on
      // the RIGHT gravity flags.
      if (isLastColumn(position, parent, state)) {
        if (gravity and Gravity.RIGHT == Gravity.RIGHT) {
          spacing
        } else {
          0
        }
      } else {
        spacing
      }
    }
  }

  private fun setHorizontalOffsets(
    position: Int, parent: RecyclerView, state: RecyclerView.State, outRect: Rect,
  ) {
    outRect.left = getLeftOffset(position, parent, state)
    outRect.right = getRightOffset(position, parent, state)
  }

  private fun setVerticalOffsets(
    position: Int, parent: RecyclerView, state: RecyclerView.State, outRect: Rect,
  ) {
    // A single-row layout is both the first and the last row, so TOP and BOTTOM gravity decide
    // both edges. Any other row only ever gets a bottom gap, which serves as the separator to the
    // next row.
    if (isFirstRow(position, parent) && isLastRow(position, parent, state)) {
      if (gravity and Gravity.TOP == Gravity.TOP) {
        outRect.top = spacing
      } else {
        outRect.top = 0
      }
      if (gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
        outRect.bottom = spacing
      } else {
        outRect.bottom = 0
      }
    } else if (isFirstRow(position, parent)) {
      if (gravity and Gravity.TOP == Gravity.TOP) {
        outRect.top = spacing
      } else {
        outRect.top = 0
      }
      outRect.bottom = spacing
    } else if (isLastRow(position, parent, state)) {
      if (gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
        outRect.bottom = spacing
      } else {
        outRect.bottom = 0
      }
    } else {
      outRect.bottom = spacing
    }
  }

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    super.getItemOffsets(outRect, view, parent, state)

    // This can be RecyclerView.NO_POSITION (-1) for a view that is leaving. The value is passed on
    // to the helpers unchanged.
    val position = parent.getChildAdapterPosition(view)

    if (orientation == RecyclerView.HORIZONTAL) {
      setHorizontalOffsets(position, parent, state, outRect)
    } else {
      setVerticalOffsets(position, parent, state, outRect)
    }
  }

  companion object
}
