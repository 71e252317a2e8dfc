/*
 * Shows one heading row of the price breakdown: a title on the left, an optional content text
 * beside it, and a 1dp line along the bottom. The init block creates and adds the three children,
 * and the content starts hidden. onMeasureChildren measures the title first, because the content's
 * width is whatever the title leaves. It then sets the row height from the content and the
 * divider. onLayout centres the title and the content vertically and pins the divider to the
 * bottom edge.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.melrefen.airlines.view.CustomLayout
import com.zalnolia.hnairlib.utils.dp

import wendu.dsbridge.R

class BookPriceTitleView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : CustomLayout(context, attrs, defStyle) {

  val title: TextView
  val content: TextView
  val divider: View

  init {
    title = TextView(context).apply {
      textSize = 12f
      setTextColor(resources.getColor(R.color.charcoal_grey))
      setPadding(dp(6), paddingTop, paddingRight, paddingBottom)
    }
    addView(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    content = TextView(context).apply {
      textSize = 11f
      setTextColor(resources.getColor(R.color.charcoal_grey))
      gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
      setPadding(paddingLeft, dp(4), dp(8), dp(4))
      // Hidden by default; the binder shows it only when the bound item has non-empty content.
      visibility = View.GONE
    }
    addView(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    divider = View(context).apply {
      background = LineDrawable(resources.getColor(R.color.charcoal_grey))
    }
    addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, dp(1))
    layoutParams = CustomLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    )
    // onMeasureChildren uses this as the floor for the row height.
    minimumHeight = dp(35)
  }

  override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // This must come before the content is measured, because the content width is derived from
    // title.measuredWidth. For example, a 300px row with an 80px title gives the content exactly
    // 220px.
    title.autoMeasure()
    // The content takes the width left beside the title
    content.measure(
      (measuredWidth - title.measuredWidth).toExactlyMeasureSpec(),
      content.defaultHeightMeasureSpec(this),
    )
    divider.autoMeasure()
    // The title's height is not counted, and the result is never below the minimum height.
    // With content 30, divider 1 and no padding, the sum is 31 before the minimum applies.
    val h = content.measuredHeightWithMargins + divider.measuredHeight + paddingTop + paddingBottom
    setMeasuredDimension(measuredWidth, h.coerceAtLeast(minimumHeight))
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    title.layout(0, verticalCenterTop(this, title))
    content.layout(0, verticalCenterTop(this, content), true)
    // The divider's top is the row height minus its own height, so with a 1dp divider it lies on
    // the last 1dp of the row.
    divider.layout(0, height - divider.measuredHeight)
  }
}
