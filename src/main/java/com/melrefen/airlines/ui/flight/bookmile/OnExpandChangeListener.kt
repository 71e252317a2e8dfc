/*
 * Callback that reports a change between expanded and collapsed.
 */
package com.melrefen.airlines.ui.flight.bookmile

interface OnExpandChangeListener {
    fun onExpandChange(isExpand: Boolean)
}
