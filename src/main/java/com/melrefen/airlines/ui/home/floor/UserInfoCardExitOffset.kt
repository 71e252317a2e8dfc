/*
 * Negates the width, so exiting content moves one full width to the left.
 */
package com.melrefen.airlines.ui.home.floor

internal object UserInfoCardExitOffset : (Int) -> Int {
    override fun invoke(it: Int) = -it
}
