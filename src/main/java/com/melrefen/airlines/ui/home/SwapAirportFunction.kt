/*
 * No-argument callback that delegates straight to the view model's swapAirports.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.SearchFlightViewModel

private class SwapAirportFunction(
    private val viewModel: SearchFlightViewModel,
) : () -> Unit by viewModel::swapAirports
