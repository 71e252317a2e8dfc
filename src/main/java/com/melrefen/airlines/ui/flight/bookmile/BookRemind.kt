package com.melrefen.airlines.ui.flight.bookmile

/**
 * A closable reminder row of the mile booking page (BookRemindViewBinder): the text it shows.
 */
data class BookRemind(val text: String)
