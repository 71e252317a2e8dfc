/*
 * Turns a trip item click into a navigation action: shared trips open the share flight dialog, and
 * all others open the trip status page.
 */
package com.melrefen.airlines.ui.trips

private class TripItemClickAction(
    private val tripShowState: TripShowState,
    private val viewModel: TripsViewModelV2
) {
    suspend operator fun invoke() {
        if (tripShowState.tripItem.share) {
            viewModel.tripActions.emit(TripAction.NavigateToShareFlightDialog(tripShowState))
        } else {
            viewModel.tripActions.emit(TripAction.NavigateToTripStatus(tripShowState))
        }
    }
}
