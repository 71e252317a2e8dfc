/*
 * Builds a TripsState from the user, loading, refresh, trip list, tip and CMS inputs by delegating
 * to buildTripList.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.trips.TripsViewModelV2.LoadingState

/**
 * buildTripList receives only the refresh loading flag, so the full refreshState, including its
 * succeeded and generation values, is copied onto the result afterwards.
 */
internal suspend fun tripsStateOf(
    userState: TripsUserState,
    loadingState: LoadingState,
    refreshState: TripRefreshState,
    list: List<TripShowState>,
    shownTip: TripShownTipState,
    helpTip: TripShownTipState,
    info: CmsInfo?,
): TripsState =
    buildTripList(
        userStateIn = userState,
        loadingState = loadingState,
        isRefreshingTripInfo = refreshState.isLoading,
        trips = list,
        shownTip = shownTip,
        helpTip = helpTip,
        weatherInfo = info,
    ).copy(
        refreshState = refreshState,
    )
