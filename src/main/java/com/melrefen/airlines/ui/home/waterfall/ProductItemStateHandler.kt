/*
 * Declares a file-private callable object that accepts a ProductItemState and returns without
 * acting on it.
 */
package com.melrefen.airlines.ui.home.waterfall

import com.melrefen.airlines.ui.home.floor.ProductItemState

private object ProductItemStateHandler : (ProductItemState) -> Unit {
    override fun invoke(state: ProductItemState) {
    }
}
