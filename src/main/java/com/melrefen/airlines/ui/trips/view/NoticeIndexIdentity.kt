/*
 * Returns its integer argument unchanged, so 48 stays 48.
 */
package com.melrefen.airlines.ui.trips.view

internal object NoticeIndexIdentity : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
