/*
 * TabType callback that receives a tab value and does nothing with it.
 */
package com.melrefen.airlines.ui.home

object TripSelectorTabHandler1 : (TabType) -> Unit {
    override fun invoke(type: TabType) {
    }
}
