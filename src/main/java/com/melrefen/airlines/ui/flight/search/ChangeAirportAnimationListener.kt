/*
 * Disables the swap button while the airport-swap animation runs, then swaps the departure and
 * arrival airports in the view model when it ends. Both current flow values are read before either
 * setter runs.
 */
package com.melrefen.airlines.ui.flight.search

import android.view.View
import android.view.animation.Animation

class ChangeAirportAnimationListener : Animation.AnimationListener {

    /**
     * Must be assigned before the animation starts, or the first callback throws.
     */
    lateinit var searchFlightView: SearchFlightView

    override fun onAnimationStart(animation: Animation?) {
        searchFlightView.swapButton.isEnabled = false
    }

    override fun onAnimationEnd(animation: Animation?) {
        searchFlightView.swapButton.isEnabled = true
        // The two fields are hidden during the swap and shown again once both setters have run.
        searchFlightView.departureEdit.visibility = View.INVISIBLE
        searchFlightView.arrivalEdit.visibility = View.INVISIBLE
        val departureAirport = searchFlightView.viewModel.departureAirportFlow.value
        val arrivalAirport = searchFlightView.viewModel.arrivalAirportFlow.value
        searchFlightView.viewModel.setDstAirport(departureAirport)
        searchFlightView.viewModel.setOrgAirport(arrivalAirport)
        searchFlightView.departureEdit.visibility = View.VISIBLE
        searchFlightView.arrivalEdit.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
