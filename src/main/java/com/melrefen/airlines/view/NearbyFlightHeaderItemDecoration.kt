/*
 * Paints a header background behind each visible child whose MultiType item class is
 * NearbyFlightTabsState. It runs in onDraw, so the background sits under the item views. The
 * drawable spans the full parent width and reaches 32 dp below the item's decorated bottom.
 * getHeaderDrawableFor returns null for every other case, including views with no valid adapter
 * position.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.drakeet.multitype.Type
import com.melrefen.airlines.ui.flight.result.NearbyFlightTabsState
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx
import kotlin.math.roundToInt

/**
 * 附近航班 Header 头尾背景
 */
class NearbyFlightHeaderItemDecoration(private val context: Context) :
  RecyclerView.ItemDecoration() {

  /**
   * Reused for every child, so its contents are valid only within one loop iteration.
   */
  private val bounds = Rect()

  /**
   * The drawable is loaded on first use without locking, which assumes it is used only from one
   * thread (draw calls).
   */
  private val headerDrawableLazy = lazy(LazyThreadSafetyMode.NONE) {
    ContextCompat.getDrawable(context, R.drawable.nearby_flight_header_background)
  }
  private val headerDrawable: Drawable? by headerDrawableLazy


  private fun getItemTypeAt(
    adapter: MultiTypeAdapter,
    position: Int,
  ): Type<out Any>? {
    // The adapter's view type is used as the index into its type registry, which is why
    // getHeaderDrawableFor passes getItemViewType(position) as the position argument.
    return adapter.types.getType<Any>(position)
  }

  fun getHeaderDrawableFor(
    child: View?,
    parent: RecyclerView,
  ): Drawable? {
    val adapter = parent.adapter as? MultiTypeAdapter ?: return null

    // Throws if child is null. A detached or leaving view yields -1, which the range check below
    // rejects.
    val position = parent.getChildAdapterPosition(child!!)
    if (position < 0 || position >= adapter.itemCount) {
      return null
    }

    try {

      // Any exception from the type lookup or class access falls through to return null.
      val itemType = getItemTypeAt(adapter, adapter.getItemViewType(position))?.clazz
      if (itemType == NearbyFlightTabsState::class.java) {
        return headerDrawable
      }
    } catch (e: Exception) {
      // ignore index out of bound exception and other type casting exceptions
    }

    return null
  }

  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDraw(canvas, parent, state)

    val childCount = parent.childCount
    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)
      parent.getDecoratedBoundsWithMargins(child, bounds)
      val translationY = child.translationY.roundToInt()
      val right = parent.width
      // The bottom follows the child's vertical translation, but the top does not. An item
      // animating downward therefore stretches the background instead of moving it.
      val bottom = bounds.bottom + translationY
      val top = bounds.top
      val drawable = getHeaderDrawableFor(child, parent)
      drawable?.setBounds(0, top, right, bottom + 32.dpToPx())
      drawable?.draw(canvas)
    }
  }
}
