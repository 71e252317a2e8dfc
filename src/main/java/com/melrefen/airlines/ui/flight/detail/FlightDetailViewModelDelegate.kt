package com.melrefen.airlines.ui.flight.detail

/**
 * Adds no members of its own; implementers only need PricePointListener's methods.
 */
interface FlightDetailViewModelDelegate : PricePointListener
