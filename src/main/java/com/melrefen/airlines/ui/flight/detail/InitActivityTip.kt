package com.melrefen.airlines.ui.flight.detail

import kotlinx.coroutines.flow.collect

/** Fetches the "tips2" CMS config and waits until the fetch completes. */
internal suspend fun DefaultFlightDetailViewModelDelegate.initActivityTip() {
    // collect() drops every emitted value, but a failed fetch throws to the caller.
    cmsManager
        .fetchConfig("tips2")
        .collect()
}
