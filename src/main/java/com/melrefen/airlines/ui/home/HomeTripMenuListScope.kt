/*
 * Fills a lazy list with one clickable menu tile per trip menu item, with a 4dp spacer on each
 * side of every tile.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.model.trips.TripMenuItem

private class HomeTripMenuListScope(
    private val menus: List<TripMenuItem>,
    private val itemWidth: Dp,
    private val onMenuClick: (TripMenuItem) -> Unit,
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    with(scope) {
      // Each item's slot holds a spacer, a tile and a spacer, so neighbouring tiles end up 8dp
      // apart.
      items(menus) { item ->
        Spacer(modifier = Modifier.size(4.dp))
        HomeTripMenu(
          menu = item,
          modifier = Modifier
            .size(itemWidth)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onMenuClick.invoke(item) }
            .padding(horizontal = 4.dp, vertical = 8.dp)
        )
        Spacer(modifier = Modifier.size(4.dp))
      }
    }
  }
}
