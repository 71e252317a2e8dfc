/*
 * Declares a file-private callable object that takes a FlyerState and performs no action.
 */
package com.melrefen.airlines.ui.home.waterfall

import com.melrefen.airlines.ui.home.floor.FlyerState

private object FlyerItemStateHandler : (FlyerState) -> Unit {

    override fun invoke(state: FlyerState) {
    }
}
