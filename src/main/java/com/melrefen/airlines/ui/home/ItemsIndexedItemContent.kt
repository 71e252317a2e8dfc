/*
 * Renders one waterfall cell. invoke looks up the item at the given index and chooses a composable
 * by the item's runtime type. Each composable is wired to click or open handlers built from the
 * item and the context.
 */
package com.melrefen.airlines.ui.home

import android.content.Context

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrefen.airlines.ui.home.floor.FloorMoreSaleFare
import com.melrefen.airlines.ui.home.floor.FloorSaleItem
import com.melrefen.airlines.ui.home.floor.FlyerGroupState
import com.melrefen.airlines.ui.home.floor.LiveVideoState
import com.melrefen.airlines.ui.home.floor.ProductItemState
import com.melrefen.airlines.ui.home.waterfall.FlyerGroup
import com.melrefen.airlines.ui.home.waterfall.LiveVideoItem
import com.melrefen.airlines.ui.home.waterfall.ProductItem
import com.melrefen.airlines.ui.home.waterfall.SaleFareItem
import com.melrefen.airlines.ui.home.waterfall.SaleFareMoreItem

/**
 * items must be the same list the grid counts, or an index can fall outside it.
 */
internal class ItemsIndexedItemContent(
  private val items: List<Any>,
  private val context: Context,
) {
  @Composable
  fun invoke(scope: LazyStaggeredGridItemScope, index: Int) {
    // Branches are checked top to bottom. A FloorSaleItem draws its own optional more link,
    // separate from a standalone FloorMoreSaleFare item.
    when (val item = items[index]) {
      // Sale item: a column with the fare card and, if more is set, a spacer and a "more" link.
      is FloorSaleItem -> Column {
        // The click handler is built again from the context and item on each composition.
        SaleFareItem(Modifier.fillMaxWidth(), item, FloorSaleItemClick(context, item))
        // Bound to a local so that the null check smart-casts it for FloorMoreFareOpen.
        val moreFare = item.more
        if (moreFare != null) {
          Spacer(Modifier.fillMaxWidth().height(8.dp))
          SaleFareMoreItem(Modifier.fillMaxWidth(), FloorMoreFareOpen(context, moreFare))
        }
      }
      is FloorMoreSaleFare -> SaleFareMoreItem(Modifier.fillMaxWidth(), FloorMoreSaleOpen(context, item))
      is LiveVideoState -> LiveVideoItem(Modifier.fillMaxWidth(), item, LiveVideoOpen(context))
      is FlyerGroupState -> FlyerGroup(Modifier.fillMaxWidth(), item, FlyerGroupHomeClick(item, context), FlyerPeriodsOpen(context))
      is ProductItemState -> ProductItem(Modifier.fillMaxWidth(), item, ProductItemClick(item, context))
      // Unknown types leave the cell blank.
      else -> Unit
    }
  }
}
