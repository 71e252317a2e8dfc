package com.melrefen.airlines.ui.flight.detailmile

import com.zalnolia.melrefen.R

/**
 * Applies a loading state change to the activity's fields and blocks.
 */
private fun applyLoadingState(loadingState: FlightDetailViewModel.LoadingState, activity: FlightDetailActivity) {
    when (loadingState) {
        FlightDetailViewModel.LoadingState.LOADING -> {
            activity.isPointRefreshing = true
        }
        FlightDetailViewModel.LoadingState.FINISHED -> {
            activity.isPointRefreshing = false
            activity.showToast(activity.getString(R.string.flight_detail_point_finished_hint))
            // Reset after the toast so this finished state is consumed once.
            activity.flightDetailViewModel.resetLoadingState()
        }
        else -> {
            activity.isPointRefreshing = false
        }
    }
    // update the loading state of blocks
    activity.updateBlockLoading()
}

/**
 * Collects the loading state from FlightDetailViewModel and applies it on the flight card view's thread.
 */
internal suspend fun FlightDetailActivity.observeLoadingState() {
    // Each state is posted separately, so states apply on the view's thread in emission order.
    flightDetailViewModel.loadingStateView.collect { loadingState ->
        flightCardView.post { applyLoadingState(loadingState, this) }
    }
}
