package com.melrefen.airlines.view

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws scroll hints over a horizontal menu list: the start arrow at the left edge while the list
 * can scroll back, the end arrow at the right edge while it can scroll on. Each arrow is drawn at
 * its own size, centred vertically within the padding. A null drawable draws nothing.
 */
class ArrowItemDecoration(
    private val recyclerView: RecyclerView,
    private val startArrow: Drawable?,
    private val endArrow: Drawable?
) : RecyclerView.ItemDecoration() {

    init {
        // Arrows depend on the scroll position, so every scroll redraws them.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                rv.invalidateItemDecorations()
            }
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (parent.canScrollHorizontally(-1)) {
            startArrow?.let { drawArrow(c, parent, it, parent.paddingLeft) }
        }
        if (parent.canScrollHorizontally(1)) {
            endArrow?.let { drawArrow(c, parent, it, parent.width - parent.paddingRight - it.intrinsicWidth) }
        }
    }

    private fun drawArrow(c: Canvas, parent: RecyclerView, arrow: Drawable, left: Int) {
        val top = parent.paddingTop +
            (parent.height - parent.paddingTop - parent.paddingBottom - arrow.intrinsicHeight) / 2
        arrow.setBounds(left, top, left + arrow.intrinsicWidth, top + arrow.intrinsicHeight)
        arrow.draw(c)
    }
}
