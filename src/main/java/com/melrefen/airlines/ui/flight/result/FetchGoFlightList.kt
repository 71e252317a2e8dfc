/*
 * Runs a first flight query for one source tab after cancelling and awaiting the previous job. The
 * use case emits Result values that drive the tab's state: Loading increments the tab's loading
 * counter and clears its three flows, while Success or Error decrements it, and Error also
 * publishes a prompt message. onCompletion handles flows that end with an exception, so the
 * counter is still decremented.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.CommonHandleError
import com.melrefen.airlines.domain.flight.FetchFirstFlightCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion

internal suspend fun fetchGoFlightList(
    beforeJob: Job?,
    request: QueryFlightRequest,
    model: FlightListViewModel,
    tab: FlightSourceTab
) {
    // Joining as well as cancelling lets the old job's counter decrements and state writes finish
    // before the new query touches the same tab.
    beforeJob?.cancelAndJoin()
    val params = FetchFirstFlightCase.Params(
        request = request,
        searchSource = model.getSearchParams().searchSource,
        queryMode = model.getQueryMode(tab)
    )
    model.fetchFirstFlightCase
        .fetchFirst(params)
        .onCompletion {
            // A non-null cause means the flow failed or was cancelled rather than completing
            // normally.
            if (it != null) {
                model.getTabLoadingCounter(tab).decrement()
            }
        }
        .collect(object : FlowCollector<Result<Boolean>> {
            override suspend fun emit(value: Result<Boolean>) {
                when (value) {
                    is Result.Error -> {
                        model.getTabLoadingCounter(tab).decrement()
                        // A cancellation publishes no error and leaves the error state as it was.
                        value.exception?.takeIf { it !is CancellationException }?.let { throwable ->
                            model.getTabStateFlow(tab).value =
                                model.createErrorState(CommonHandleError().buildPromptMessage(throwable))
                        }
                    }

                    Result.Loading -> {
                        model.getTabLoadingCounter(tab).increment()
                        model.getTabStateFlow(tab).value = null
                        model.getTabFlowState(tab).value = null
                        model.getTabStateFlowB(tab).value = null
                    }

                    is Result.Success -> {
                        model.getTabLoadingCounter(tab).decrement()
                        model.getTabStateFlow(tab).value = null
                    }
                }
            }
        })
}
