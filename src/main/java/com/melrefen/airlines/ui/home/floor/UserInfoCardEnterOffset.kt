/*
 * Returns the full width unchanged, so entering content starts one width to the right.
 */
package com.melrefen.airlines.ui.home.floor

internal object UserInfoCardEnterOffset : (Int) -> Int {
    override fun invoke(it: Int) = it
}
