package com.melrefen.airlines.ui.home

import android.content.Context
import com.melrefen.airlines.ui.home.floor.FloorSaleItem
import com.melrefen.airlines.ui.home.floor.searchFlightAndTrack

internal class FloorSaleItemClick(private val context: Context, private val item: Any?) :
    (FloorSaleItem) -> Unit {
    /**
     * Uses the captured item, not the clicked one. An item that is not a FloorSaleItem throws
     * ClassCastException.
     */
    override fun invoke(clickedItem: FloorSaleItem) {
        searchFlightAndTrack(context, item as FloorSaleItem)
    }

}
