/*
 * Forwards each search query string to the view model's setSearchText.
 */
package com.melrefen.airlines.ui.airport

internal class SearchAirportFunction(
    private val viewModel: AirportViewModel
): (String) -> Unit {
    override fun invoke(query: String) = viewModel.setSearchText(query)
}
