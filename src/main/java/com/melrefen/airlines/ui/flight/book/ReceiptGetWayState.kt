/*
 * Pairs a receipt get-way option with whether it is currently selected.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.book.ReceiptGetWay

data class ReceiptGetWayState(
    val item: ReceiptGetWay,
    val selected: Boolean
)
