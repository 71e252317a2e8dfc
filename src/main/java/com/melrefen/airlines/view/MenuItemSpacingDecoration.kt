/*
 * Spaces and decorates the items of a top-menu RecyclerView. getItemOffsets uses the configured
 * orientation to fill either only the left and right offsets or only the top and bottom offsets.
 * For GridLayoutManager, spacing is split across spans. For non-grid layouts, onDraw also draws a
 * gradient line between adjacent visible children. That line is drawn with the single shared
 * paint, which each pass reconfigures before every stroke.
 */
package com.melrefen.airlines.view

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

/**
 * RecyclerView 的分隔，顶部菜单专用
 * @param spacing 分隔的大小,单位 px
 * @param orientation 布局的方向
 * @param gravity 对齐
 * @param gradientColors 颜色渐变组
 * @param gradientStops 渐变点
 * @param mDividerPadding 竖线上下两端的内缩距离
 */
class MenuItemSpacingDecoration constructor(
  private val spacing: Int,
  private val orientation: Int,
  private val gravity: Int,
  private val mDividerPadding: Int,
  private val gradientColors: IntArray,
  private val gradientStops: FloatArray,
  private val lineColor: Int,
) : RecyclerView.ItemDecoration() {

  /**
   * 主要用于处理 GridLayoutManager
   */
  private fun isLastRow(
    position: Int,
    parent: RecyclerView,
    state: RecyclerView.State,
  ): Boolean {
    // Rows are 1-based. With spanCount 4 and itemCount 10 there are ceil(10/4) = 3 rows, so
    // positions 8 and 9 are the last row.
    val layoutManager = parent.layoutManager
    return if (layoutManager is GridLayoutManager) {
      val spanCount = layoutManager.spanCount
      val rowCount = ceil((position + 1) / spanCount.toFloat())
      val overallRowCount = ceil(state.itemCount / spanCount.toFloat()).toInt()
      rowCount.toInt() == overallRowCount
    } else {
      // A non-grid horizontal menu is one row, so every item counts as both the last row here and
      // the first row in isFirstRow.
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
      // A grid cell is in the last column when its span index is spanCount - 1. Outside a grid,
      // only the final adapter item qualifies.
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

  private fun getRightOffset(
    position: Int,
    parent: RecyclerView,
    state: RecyclerView.State,
  ): Int {
    val layoutManager = parent.layoutManager
    // Only GridLayoutManager gets span splitting here; staggered grids fall to the linear branch.
    // With spacing 8 and spanCount 2, the right offsets are 4/8 with horizontal gravity and 4/0
    // without.
    return if (layoutManager is GridLayoutManager) {
      val spanCount = layoutManager.spanCount
      val spanPosition = position % spanCount
      if (Gravity.isHorizontal(gravity)) {
        spacing * (spanPosition + 1) / spanCount
      } else {
        spacing - spacing * (spanPosition + 1) / spanCount
      }
    } else {
      // In a linear menu, each item except the last keeps a full right gap, and the drawn divider
      // sits in that gap. The last item's right gap is set only by the RIGHT gravity flags.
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
    position: Int,
    parent: RecyclerView,
    state: RecyclerView.State,
    outRect: Rect,
  ) {
    // The left offset is always 0 outside a grid, so the gap between linear items comes only from
    // the right offset.
    outRect.left = getLeftOffset(position, parent)
    outRect.right = getRightOffset(position, parent, state)
  }

  private fun setVerticalOffsets(
    position: Int,
    parent: RecyclerView,
    state: RecyclerView.State,
    outRect: Rect,
  ) {
    // A one-row layout takes both its top and bottom from gravity. Other rows only get a bottom
    // gap, which acts as the separator.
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

  private fun drawHorizontalDividers(
    parent: RecyclerView,
    canvas: Canvas,
  ) {
    val childCount = parent.childCount
    // The last visible child is skipped, so the line is drawn only between neighbours. The skipped
    // child is the last one laid out, not necessarily the last adapter item.
    for (i in 0 until childCount - 1) {
      val child = parent.getChildAt(i)
      val params = child.layoutParams as RecyclerView.LayoutParams
      val left = (child.left - params.leftMargin).toFloat()
      val right = (child.right + params.rightMargin).toFloat()
      // The line is centred on the child's bottom margin edge, with a stroke as thick as spacing,
      // so it fills the bottom gap set in setVerticalOffsets.
      val y = child.bottom + params.bottomMargin.toFloat()
      paint.color = lineColor
      paint.strokeWidth = spacing.toFloat()
      // The gradient runs across the child's width. gradientStops must be null or the same length
      // as gradientColors, or LinearGradient throws.
      val linearGradient = LinearGradient(
        left,
        0f,
        right,
        0f,
        gradientColors,
        gradientStops, Shader.TileMode.CLAMP
      )
      paint.shader = linearGradient
      canvas.drawLine(left, y, right, y, paint)
    }
  }

  // 两个菜单格子之间的竖线
  private fun drawVerticalDividers(
    parent: RecyclerView,
    canvas: Canvas,
  ) {
    val childCount = parent.childCount
    for (i in 0 until childCount - 1) {
      val child = parent.getChildAt(i)
      val params = child.layoutParams as RecyclerView.LayoutParams
      // The line sits at the child's right margin edge, which is the centre of the right gap from
      // getRightOffset. It is shortened by mDividerPadding at both ends.
      val top = child.top - params.topMargin.toFloat()
      val right = child.right + params.rightMargin.toFloat()
      val bottom = child.bottom + params.bottomMargin.toFloat()
      paint.color = lineColor
      paint.strokeWidth = spacing.toFloat()
      val startY = top + mDividerPadding
      val endY = bottom - mDividerPadding

      // With null positions, the colours are spread evenly from startY to endY; gradientStops is
      // not used for these lines.
      val linearGradient = LinearGradient(
        0f,
        startY,
        0f,
        endY,
        gradientColors,
        null, Shader.TileMode.CLAMP
      )
      paint.shader = linearGradient
      canvas.drawLine(right, startY, right, endY, paint)
    }
  }

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    // This can be RecyclerView.NO_POSITION (-1) for a view that is leaving; it is used unchanged.
    val position = parent.getChildAdapterPosition(view)
    if (orientation == RecyclerView.HORIZONTAL) {
      setHorizontalOffsets(position, parent, state, outRect)
    } else {
      setVerticalOffsets(position, parent, state, outRect)
    }
  }

  /**
   * 非网格布局时绘制分隔线
   */
  override fun onDraw(
    canvas: Canvas,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    super.onDraw(canvas, parent, state)
    // Grid layouts get offsets only, with no drawn lines. A horizontal menu draws vertical lines
    // between items; any other orientation draws horizontal lines.
    if (parent.layoutManager !is GridLayoutManager) {
      if (orientation == RecyclerView.HORIZONTAL) {
        drawVerticalDividers(parent, canvas)
      } else {
        drawHorizontalDividers(parent, canvas)
      }
    }
  }

  /**
   * 网格布局下每个格子的左侧偏移
   */
  fun getLeftOffset(position: Int, parent: RecyclerView): Int {
    val layoutManager = parent.layoutManager
    return if (layoutManager is GridLayoutManager) {
      val spanCount = layoutManager.spanCount
      val spanPosition = position % spanCount
      if (Gravity.isHorizontal(gravity)) {
        // Paired with getRightOffset so that adjacent cells share one spacing. With spacing 8 and
        // spanCount 2 and horizontal gravity, the left offsets are 8/4 and the right offsets are
        // 4/8, giving 4 + 4 = 8 between the cells.
        spacing - spacing * spanPosition / spanCount
      } else {
        spacing * spanPosition / spanCount
      }
    } else {
      0
    }
  }


  /**
   * 分隔线的画笔
   */
  private val paint: Paint = Paint()

  companion object {
    const val DEFAULT_LINE_SIZE = 8
  }
}
