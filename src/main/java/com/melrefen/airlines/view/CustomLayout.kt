package com.melrefen.airlines.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Base of the hand-laid-out rows (price detail rows, flight action bar): [onMeasure] first sets this
 * view's own size from the specs (like [View.getDefaultSize]), then calls [onMeasureChildren], which
 * measures the children and may set the size again; subclasses place the children in [onLayout] with
 * the helpers below. Children get [LayoutParams] (margins).
 */
abstract class CustomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    open class LayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
        onMeasureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    /** Measures the children; this view's measuredWidth/measuredHeight are already set. */
    protected abstract fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int)

    protected fun Int.toExactlyMeasureSpec(): Int = MeasureSpec.makeMeasureSpec(this.coerceAtLeast(0), MeasureSpec.EXACTLY)

    protected fun Int.toAtMostMeasureSpec(): Int = MeasureSpec.makeMeasureSpec(this.coerceAtLeast(0), MeasureSpec.AT_MOST)

    /** The spec the child's layout width asks for inside [parent]. */
    protected fun View.defaultWidthMeasureSpec(parent: ViewGroup): Int = when (val w = layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT) {
        ViewGroup.LayoutParams.MATCH_PARENT -> parent.measuredWidth.toExactlyMeasureSpec()
        ViewGroup.LayoutParams.WRAP_CONTENT -> parent.measuredWidth.toAtMostMeasureSpec()
        else -> w.toExactlyMeasureSpec()
    }

    /** The spec the child's layout height asks for inside [parent]. */
    protected fun View.defaultHeightMeasureSpec(parent: ViewGroup): Int = when (val h = layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT) {
        ViewGroup.LayoutParams.MATCH_PARENT -> parent.measuredHeight.toExactlyMeasureSpec()
        ViewGroup.LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        else -> h.toExactlyMeasureSpec()
    }

    /** Measures the child with the specs its layout params ask for inside this layout. */
    protected fun View.autoMeasure() {
        measure(defaultWidthMeasureSpec(this@CustomLayout), defaultHeightMeasureSpec(this@CustomLayout))
    }

    protected val View.marginLeftValue: Int get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
    protected val View.marginRightValue: Int get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
    protected val View.marginTopValue: Int get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    protected val View.marginBottomValue: Int get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    protected val View.measuredWidthWithMargins: Int get() = measuredWidth + marginLeftValue + marginRightValue

    protected val View.measuredHeightWithMargins: Int get() = measuredHeight + marginTopValue + marginBottomValue

    /**
     * Places the child at its measured size with its top-left at ([x], [y]) plus its margins; with
     * [fromRight], [x] counts from this layout's right edge to the child's right edge.
     */
    protected fun View.layout(x: Int, y: Int, fromRight: Boolean = false) {
        val left = if (fromRight) this@CustomLayout.measuredWidth - x - measuredWidth - marginRightValue else x + marginLeftValue
        val top = y + marginTopValue
        layout(left, top, left + measuredWidth, top + measuredHeight)
    }

    /** The top that centres [child] vertically in [parent]. */
    protected fun verticalCenterTop(parent: View, child: View): Int = (parent.measuredHeight - child.measuredHeight) / 2

    /** The left that centres [child] horizontally in [parent]. */
    protected fun horizontalCenterLeft(parent: View, child: View): Int = (parent.measuredWidth - child.measuredWidth) / 2

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams =
        ViewGroup.MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams =
        if (p is ViewGroup.MarginLayoutParams) ViewGroup.MarginLayoutParams(p) else ViewGroup.MarginLayoutParams(p)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is ViewGroup.MarginLayoutParams
}
