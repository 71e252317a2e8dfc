/*
 * Declares a file-private callable object that takes a FloorSaleItem and has an empty body.
 */
package com.melrefen.airlines.ui.home.waterfall

import com.melrefen.airlines.ui.home.floor.FloorSaleItem

private object SaleFareItemHandler : (FloorSaleItem) -> Unit {
    override fun invoke(item: FloorSaleItem) {
    }
}
