/*
 * Draws one price row, 22dp tall, made of a title cell and then adult, child and infant price
 * columns, with a 1dp divider along the bottom. The title cell holds the title, an optional red
 * star and an optional tag, packed left to right. onMeasureChildren and onLayout each split the
 * inner width into three equal cells, or four when the infant column is not gone, and place the
 * price columns at multiples of that width. BookPriceItemViewBinder sets the texts and visibility,
 * so the column count follows whatever it does to infant.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.melrefen.airlines.view.CustomLayout
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class BookPriceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    /**
     * Divider drawn by LineDrawable; it is measured with autoMeasure and pinned to the bottom edge
     * in onLayout, and the binder shows it only for header items.
     */
    val bottomLine = View(context).apply {
        background = LineDrawable(resources.getColor(R.color.very_light_pink))
    }

    val title = TextView(context).apply {
        setTextSize(12f)
        setTextColor(resources.getColor(R.color.charcoal_grey))
        gravity = android.view.Gravity.LEFT
        maxLines = 1
        // Only the left inset is changed, to 6dp; the other paddings keep the TextView defaults.
        setPadding(6.dpToPx(), paddingTop, paddingRight, paddingBottom)
    }
    val star = TextView(context).apply {
        setTextSize(12f)
        text = "*"
        setTextColor(resources.getColor(R.color.pale_red))
        gravity = android.view.Gravity.CENTER
        maxLines = 1
        setPadding(6.dpToPx(), paddingTop, paddingRight, paddingBottom)
        isVisible = false
    }

    /**
     * Gets an exact width equal to whatever is left of the first cell after the title and star,
     * and is hidden until the binder gives it a non-empty tag.
     */
    val tagView = TextView(context).apply {
        setTextSize(12f)
        setTextColor(resources.getColor(R.color.pale_red))
        gravity = android.view.Gravity.CENTER_VERTICAL or android.view.Gravity.LEFT
        maxLines = 1
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            this,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        // Auto-sizing lets the single-line tag shrink from 12sp down to 4sp in 1sp steps to fit
        // that leftover width.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this, 4, 12, 1, TypedValue.COMPLEX_UNIT_SP
        )
        setPadding(6.dpToPx(), paddingTop, paddingRight, paddingBottom)
        isVisible = false
    }

    /**
     * Each price column is right-aligned with an 8dp right inset and auto-sizes between 6sp and
     * 12sp, so a long single-line price shrinks to fit its cell.
     */
    val adult = TextView(context).apply {
        setTextSize(12f)
        setTextColor(resources.getColor(R.color.charcoal_grey))
        gravity = android.view.Gravity.CENTER_VERTICAL or android.view.Gravity.RIGHT
        maxLines = 1
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            this,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this, 6, 12, 1, TypedValue.COMPLEX_UNIT_SP
        )
        setPadding(paddingLeft, paddingTop, 8.dpToPx(), paddingBottom)
    }
    val child = TextView(context).apply {
        setTextSize(12f)
        setTextColor(resources.getColor(R.color.charcoal_grey))
        maxLines = 1
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            this,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this, 6, 12, 1, TypedValue.COMPLEX_UNIT_SP
        )
        gravity = android.view.Gravity.CENTER_VERTICAL or android.view.Gravity.RIGHT
        setPadding(paddingLeft, paddingTop, 8.dpToPx(), paddingBottom)
    }
    val infant = TextView(context).apply {
        setTextSize(12f)
        setTextColor(resources.getColor(R.color.charcoal_grey))
        maxLines = 1
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            this,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this, 6, 12, 1, TypedValue.COMPLEX_UNIT_SP
        )
        gravity = android.view.Gravity.CENTER_VERTICAL or android.view.Gravity.RIGHT
        // Setting isVisible to false makes the view GONE, so by default the row is measured as
        // three cells.
        isVisible = false
        setPadding(paddingLeft, paddingTop, 8.dpToPx(), paddingBottom)
    }

    /**
     * The order of addView calls does not decide positions, because onLayout places every child
     * explicitly.
     */
    init {
        addView(bottomLine, ViewGroup.LayoutParams.MATCH_PARENT, 1.dpToPx())
        addView(
            title,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(
            star,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(
            tagView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(adult, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(infant, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Fixes the row height at 22dp; the width matches the parent.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 22.dpToPx())
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The infant column only takes a cell when it is not gone
        val realCellNumber = if (infant.isGone) 3 else 4
        // Example: 360px wide with no padding gives 120px cells when infant is gone, or 90px cells
        // when it is shown.
        val cellWidth = (measuredWidth - paddingLeft - paddingRight) / realCellNumber
        // The title is measured first because the star and tag widths are derived from what is
        // left after it.
        title.measure(cellWidth.toAtMostMeasureSpec(), title.defaultHeightMeasureSpec(this))
        star.measure((cellWidth - title.measuredWidth).toAtMostMeasureSpec(), star.defaultHeightMeasureSpec(this))
        // Example: a 120px cell with a 70px title and a 10px star leaves the tag exactly 40px,
        // ignoring margins.
        tagView.measure(
            (cellWidth - title.measuredWidthWithMargins - star.measuredWidthWithMargins).toExactlyMeasureSpec(),
            star.defaultHeightMeasureSpec(this)
        )
        // The price columns always get exactly one cell's width, so their right-aligned text ends
        // at the cell edge.
        adult.measure(cellWidth.toExactlyMeasureSpec(), adult.defaultHeightMeasureSpec(this))
        child.measure(cellWidth.toExactlyMeasureSpec(), child.defaultHeightMeasureSpec(this))
        infant.measure(cellWidth.toExactlyMeasureSpec(), infant.defaultHeightMeasureSpec(this))
        bottomLine.autoMeasure()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val realCellNumber = if (infant.isGone) 3 else 4
        // Recomputes the same cell split from the laid-out width, so positions agree with the
        // widths measured above.
        val cellWidth = (width - paddingLeft - paddingRight) / realCellNumber
        // The star starts where the title ends and the tag starts after the star, all inside the
        // first cell.
        title.layout(paddingLeft, verticalCenterTop(this, title))
        star.layout(title.right, verticalCenterTop(this, star))
        tagView.layout(title.right + star.width, verticalCenterTop(this, tagView))
        // Example with 90px cells: adult at 90, child at 180 and infant at 270.
        adult.layout(cellWidth, verticalCenterTop(this, adult))
        child.layout(cellWidth * 2, verticalCenterTop(this, child))
        infant.layout(cellWidth * 3, verticalCenterTop(this, infant))
        // Places the divider so that its bottom touches the row's bottom edge.
        bottomLine.layout(0, height - bottomLine.measuredHeight)
    }
}
