/*
 * Callback taking a Boolean that returns Unit and does nothing.
 */
package com.melrefen.airlines.ui.home

object HomeContent26 : (Boolean) -> Unit {
    override fun invoke(it: Boolean) = Unit
}
