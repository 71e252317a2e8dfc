/*
 * Exposes HomeViewModel.refreshFloorSale as a no-argument callback.
 */
package com.melrefen.airlines.ui.home

private class RefreshFloorSaleFunction(
    private val viewModel: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refreshFloorSale()
    }
}
