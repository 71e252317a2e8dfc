package com.melrefen.airlines.ui.flight.bookmile

/**
 * Declares no members; it serves only as a type to implement.
 */
interface MileBookViewChangeListener
