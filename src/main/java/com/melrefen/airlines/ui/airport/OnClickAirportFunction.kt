/*
 * Adapts the view model's onClickAirport call into a callback that takes the clicked airport.
 */
package com.melrefen.airlines.ui.airport

import com.melrefen.airlines.data.model.airport.Airport

internal class OnClickAirportFunction(
    private val viewModel: AirportViewModel
): (Airport) -> Unit {
    override fun invoke(airport: Airport) = viewModel.onClickAirport(airport)
}
