/*
 * Callback taking a TabType that returns Unit and does nothing.
 */
package com.melrefen.airlines.ui.home

object HomeContent1 : (TabType) -> Unit {
    override fun invoke(type: TabType) = Unit
}
