/*
 * Exposes the fragment's navigateToPay as a no-argument function value that just delegates.
 */
package com.melrefen.airlines.ui.trips

/**
 * 导航去支付
 */
private class NavigateToPayAction(private val fragment: TripsFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.navigateToPay()
    }
}
