package com.melrefen.airlines.ui.flight.detailmile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge

/**
 * What the airline tips bar of the mile flight detail screen shows: nothing, or the tips text.
 */
sealed class FlightDetailAirlineTipsState {
    object Hidden : FlightDetailAirlineTipsState()

    data class Info(val content: CharSequence) : FlightDetailAirlineTipsState()

    data class Alert(val content: CharSequence) : FlightDetailAirlineTipsState()
}

/**
 * Loading steps of the mile flight detail screen: the full flight query and the refresh of the
 * user's points.
 */
sealed class FlightLoadingEvent {
    object FullQueryStart : FlightLoadingEvent()

    object FullQuerySuccess : FlightLoadingEvent()

    data class FullQueryError(val message: String?) : FlightLoadingEvent()

    object UserInfoRefreshing : FlightLoadingEvent()

    object UserInfoRefreshEnd : FlightLoadingEvent()
}

/**
 * The view model's full-query state and user refresh state as loading events. A query that is
 * running gives FullQueryStart, one that ended with an error message FullQueryError, any other
 * state FullQuerySuccess; the idle user refresh state gives no event.
 */
internal val FlightDetailViewModel.flightLoadingEvent: Flow<FlightLoadingEvent>
    get() = merge(
        fullQueryStateView.map { state ->
            when {
                state.isLoading -> FlightLoadingEvent.FullQueryStart
                state.errorMessage != null -> FlightLoadingEvent.FullQueryError(state.errorMessage)
                else -> FlightLoadingEvent.FullQuerySuccess
            }
        },
        loadingStateView.mapNotNull { state ->
            when (state) {
                FlightDetailViewModel.LoadingState.LOADING -> FlightLoadingEvent.UserInfoRefreshing
                FlightDetailViewModel.LoadingState.FINISHED -> FlightLoadingEvent.UserInfoRefreshEnd
                FlightDetailViewModel.LoadingState.DEFAULT -> null
            }
        },
    )

/**
 * The airline tips text as the tips bar state: blank or missing text hides the bar.
 */
internal val FlightDetailViewModel.airlineTipsState: Flow<FlightDetailAirlineTipsState>
    get() = airlineTips.map { tips ->
        if (tips.isNullOrBlank()) FlightDetailAirlineTipsState.Hidden else FlightDetailAirlineTipsState.Info(tips)
    }
