/*
 * Implements (SearchType) -> Unit by delegating to a bound reference to the view model's
 * setSearchType.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.SearchFlightViewModel
import com.melrefen.airlines.ui.flight.search.SearchType

private class SetSearchTypeFunction(
    private val viewModel: SearchFlightViewModel,
) : (SearchType) -> Unit by viewModel::setSearchType
