/*
 * Draws a divider under a RecyclerView item only when it and the next adapter item form one of the
 * four passenger pairings in dividerCache. getDividerFor picks the drawable from both items'
 * classes, getItemOffsets reserves its height below the item, and onDraw paints into that space.
 * The parent's adapter must be a MultiTypeAdapter.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.drakeet.multitype.Type
import com.zalnolia.hnairlib.utils.dpToPx
import kotlin.math.roundToInt
import wendu.dsbridge.R

/**
 * to draw divider for child views
 */
class BookDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

  /**
   * Keyed by upper and lower item class: solid above a PassengerNotInputViewItem, dashed above a
   * PassengerViewItem; each pair builds its own drawable on first use.
   */
  private var dividerCache: Map<Pair<Class<*>, Class<*>>, Lazy<LineDrawable?>> = run {
    val solidDividerProvider = {
      LineDrawable(context.resources.getColor(R.color.very_light_pink), marginLeft = 16.dpToPx(), dashed = false)
    }

    val dashedDividerProvider = {
      LineDrawable(context.resources.getColor(R.color.very_light_pink), marginLeft = 16.dpToPx(), dashed = true)
    }

    mapOf(
        (PassengerNotInputViewItem::class.java to PassengerNotInputViewItem::class.java)
            to unsafeLazy(solidDividerProvider),

        (PassengerViewItem::class.java to PassengerNotInputViewItem::class.java)
            to unsafeLazy(solidDividerProvider),

        (PassengerViewItem::class.java to PassengerViewItem::class.java)
            to unsafeLazy(dashedDividerProvider),

        (PassengerNotInputViewItem::class.java to PassengerViewItem::class.java)
            to unsafeLazy(dashedDividerProvider)
    )
  }

  /**
   * The index given is a view type from getItemViewType, not an adapter position.
   */
  fun getItemTypeAt(adapter: MultiTypeAdapter, i: Int): Type<*> {
    return adapter.d().getType<Any>(i)
  }

  /**
   * Returns null for the last adapter item, since nothing below it needs separating.
   */
  fun getDividerFor(view: View, parent: RecyclerView): Drawable? {
    val adapter = parent.adapter as MultiTypeAdapter

    val childPosition = parent.getChildAdapterPosition(view)

    // Views that are no longer bound to an adapter position get no divider.
    if (childPosition == RecyclerView.NO_POSITION) return null

    val type1 = getItemTypeAt(adapter, adapter.getItemViewType(childPosition)).a()

    val nextChildPosition = childPosition + 1

    if (nextChildPosition >= adapter.itemCount) return null

    val type2 = getItemTypeAt(adapter, adapter.getItemViewType(nextChildPosition)).a()

    // Any pairing that involves another item type is absent from the map and gets no divider.
    return dividerCache[type1 to type2]?.value ?: return null
  }

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val canvasDeviderInfo = getDividerFor(view, parent)
    if (canvasDeviderInfo == null) {
      outRect.set(0, 0, 0, 0)
      return
    }

    outRect.set(0, 0, 0, canvasDeviderInfo.intrinsicHeight)
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    drawDividers(c, parent)
  }

  /**
   * Reused for each child so drawing allocates no rectangles.
   */
  private var bounds: Rect = Rect()
  private fun drawDividers(c: Canvas, parent: RecyclerView) {
    c.save()
    val left: Int
    val right: Int
    if (parent.clipToPadding) {
      left = parent.paddingLeft
      right = parent.width - parent.paddingRight
      // With clipToPadding, dividers stay inside the padded area.
      c.clipRect(
        left, parent.paddingTop, right,
        parent.height - parent.paddingBottom
      )
    } else {
      left = 0
      right = parent.width
    }

    val childCount = parent.childCount
    // last item should have no divider
    for (i in 0 until childCount - 1) {
      val child = parent.getChildAt(i)
      parent.getDecoratedBoundsWithMargins(child, bounds)
      // 这里在该item底部加divider
      val bottom = bounds.bottom + child.getTranslationY().roundToInt()
      val divider = getDividerFor(child, parent)
      // The line fills the bottom offset reserved by getItemOffsets.
      val top = bottom - (divider?.intrinsicHeight ?: 0)
      divider?.setBounds(left, top, right, bottom)
      divider?.draw(c)
    }
    c.restore()
  }

  companion object
}

/**
 * No synchronisation, so the cached drawables must be read from one thread only.
 */
private fun <T : Any> unsafeLazy(initializer: () -> T?) = lazy(LazyThreadSafetyMode.NONE, initializer)
