package com.melrefen.airlines.ui.flight.bookmile

/**
 * The mile booking screen's bottom area: it shows either the book bar or the loading state.
 */
interface MileBookViewChangeListener {
    fun showBookBar()

    fun showLoading()
}
