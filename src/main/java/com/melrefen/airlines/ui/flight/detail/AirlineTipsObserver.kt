/*
 * Shows or hides the activity's airline tips container for each emitted text, and fills the tips
 * view only when there is text.
 */
package com.melrefen.airlines.ui.flight.detail

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class AirlineTipsObserver(private val activity: FlightDetailActivity) : FlowCollector<CharSequence?> {
    override suspend fun emit(tips: CharSequence?) {
        // Null, empty and whitespace-only text all count as no tips and hide the container.
        if (tips.isNullOrBlank()) {
            activity.flightAirlineTipsContainer!!.setVisibility(View.GONE)
        } else {
            activity.flightAirlineTipsContainer!!.setVisibility(View.VISIBLE)
            activity.flightAirlineTips!!.text = tips
        }
    }
}
