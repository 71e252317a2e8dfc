/*
 * Sets the left and right edge-mask opacities from the list's visible items and recomputes both
 * each time that set changes. Collecting never ends, so the call suspends until its coroutine is
 * cancelled.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlin.math.abs

private suspend fun HomeTripMenuListMaskEffect(
    scrollState: LazyListState,
    touchSlop: Float,
    itemSize: Int,
    leftMaskOpacity: MutableState<Float>,
    rightMaskOpacity: MutableState<Float>,
) {
  snapshotFlow { scrollState.layoutInfo.visibleItemsInfo }
    .collect { visibleItems ->
      val firstItem = visibleItems.firstOrNull()
      val lastItem = visibleItems.lastOrNull()
      if (firstItem == null) {
        leftMaskOpacity.value = 0f
      } else if (firstItem.index == 0) {
        val offset = abs(firstItem.offset)
        // Opacity grows with how far the first item has scrolled past the start. For example, an
        // offset of -6 with a touchSlop of 8 gives 0.75.
        val opacityValue = offset / touchSlop
        leftMaskOpacity.value = opacityValue
      } else if (firstItem.index > 0) {
        leftMaskOpacity.value = 1f
      }

      if (lastItem == null) {
        rightMaskOpacity.value = 0f
      } else if (lastItem.index == itemSize - 1) {
        // This is the number of pixels of the last item still beyond the viewport end. For
        // example, an offset of 300, a size of 100 and an end of 396 give 4, which is an opacity
        // of 0.5 at a touchSlop of 8.
        val offset =
          lastItem.offset + lastItem.size - scrollState.layoutInfo.viewportEndOffset
        val opacityValue = offset / touchSlop
        rightMaskOpacity.value = opacityValue
      } else if (lastItem.index < itemSize - 1) {
        rightMaskOpacity.value = 1f
      }
    }
}
