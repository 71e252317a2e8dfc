/*
 * Holds one ID card's type name, number and a mutable selection flag.
 */
package com.melrefen.airlines.ui.flight.book

data class CardUIState(
    val idTypeName: String,
    val idNo: String,
    var isSelected: Boolean,
)
