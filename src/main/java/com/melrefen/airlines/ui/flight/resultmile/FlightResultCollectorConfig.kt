/*
 * Groups the loading counter, state flows and view data that a flight result collector reads or
 * updates, together with the key and retry flag for that collection.
 */
package com.melrefen.airlines.ui.flight.resultmile

import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.repo.flight.MileFlightViewData
import kotlinx.coroutines.flow.MutableStateFlow

data class FlightResultCollectorConfig(
    val loadingState: ObservableLoadingCounter,
    val loadingError: MutableStateFlow<*>,
    val topTipState: MutableStateFlow<*>,
    val fullQueryFailed: MutableStateFlow<*>,
    val isFullQueryLoading: MutableStateFlow<*>,
    val hasFastSuccess: MutableStateFlow<*>,
    val viewData: MileFlightViewData,
    val viewDataKey: String,
    val rawFlightResultState: MutableStateFlow<*>?,
    val isRetryMode: Boolean
)
