/*
 * Adapts the view model's cleanHistory call into a no-argument callback.
 */
package com.melrefen.airlines.ui.airport

internal class OnCleanHistoryFunction(
    private val viewModel: AirportViewModel
): () -> Unit {
    override fun invoke() = viewModel.cleanHistory()
}
