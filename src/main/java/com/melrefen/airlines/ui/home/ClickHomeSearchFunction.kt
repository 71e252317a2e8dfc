/*
 * Adapts the search view model's home-search click into a plain () -> Unit callback.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.SearchFlightViewModel

private class ClickHomeSearchFunction(
    private val viewModel: SearchFlightViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.clickHomeSearch()
}
