/*
 * Carries one immutable flag, enable; data-class equality compares only that flag.
 */
package com.melrefen.airlines.ui.flight.bookmile

data class BookButtonState(val enable: Boolean)
