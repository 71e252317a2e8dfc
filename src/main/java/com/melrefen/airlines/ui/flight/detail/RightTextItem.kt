/*
 * Holds a text, a highlight flag and an optional colour that defaults to null.
 */
package com.melrefen.airlines.ui.flight.detail

data class RightTextItem(val highlight: Boolean, val stringValue: String, val textColor: Int? = null)
