/*
 * Shows each emitted airline tips text on the flight detail screen, and hides its container when
 * the text is null or blank.
 */
package com.melrefen.airlines.ui.flight.detailmile

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects airline tips text and shows/hides the tips container
 * in [FlightDetailActivity].
 */
internal class AirlineTipsCollector(
    private val activity: FlightDetailActivity
) : FlowCollector<CharSequence?> {
    override suspend fun emit(value: CharSequence?) {
        // The work is posted to the tips view, so emit returns before the views change.
        activity.flightAirlineTips.post {
            if (value.isNullOrBlank()) {
                activity.flightAirlineTipsContainer.visibility = View.GONE
            } else {
                activity.flightAirlineTipsContainer.visibility = View.VISIBLE
            }
            activity.flightAirlineTips.text = value
        }
    }
}
