/*
 * Starts the go-flight fetch with a request built by the view model and drops every emitted value.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.domain.flight.FetchGoFlightCase

class FetchFullFlightListAction(
    private val model: FlightDetailViewModel,
) {
    suspend operator fun invoke() {
        model.fetchGoFlightCase(FetchGoFlightCase.Params(model.buildQueryFlightRequest())).collect { }
    }
}
