package com.melrefen.airlines.ui.flight.detail

/** Collects the shared activities flow; never returns normally. */
internal suspend fun DefaultFlightDetailViewModelDelegate.collectAvailableActivities() {
    // Suspends the calling coroutine for as long as collection runs.
    availableActivitiesFlow.collect(AvailableActivitiesCollector)
}
