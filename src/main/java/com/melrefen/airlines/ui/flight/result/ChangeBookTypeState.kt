/*
 * Immutable pair of a show flag and a text, compared by value.
 */
package com.melrefen.airlines.ui.flight.result

data class ChangeBookTypeState(val isShow: Boolean, val text: String)
