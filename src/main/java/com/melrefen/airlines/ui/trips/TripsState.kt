/*
 * Immutable snapshot of the trips screen; the helper methods derive display decisions from
 * tripList and loadingState.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.data.model.trips.TripSchedule
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.trips.TripsViewModelV2.LoadingState

data class TripsState(
    val isLoading: Boolean = true,
    val loadingState: LoadingState = LoadingState.DEFAULT,
    val userState: TripsUserState = TripsUserState.default,
    val tripList: List<TripShowState> = listOf(),
    val otherTicketEntrance: CmsInfo? = null,
    val refreshState: TripRefreshState = TripRefreshState()
) {
    companion object {
        val DEFAULT = TripsState()
    }

    fun hasRegularTrip() : Boolean {
        return tripList.any { it.schedule == TripSchedule.Regular }
    }

    /**
     * True only after loading has finished with no trips; an empty list that is still loading
     * gives false.
     */
    fun isFinishedEmpty() : Boolean {
        return tripList.isEmpty() && loadingState == LoadingState.FINISHED
    }

    /**
     * For example, an empty tripList with entrance data gives true, while any Regular trip hides
     * the entrance.
     */
    fun shouldShowOtherTicketEntrance() : Boolean {
        return otherTicketEntrance != null && hasRegularTrip().not()
    }
}
