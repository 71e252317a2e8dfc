/*
 * Declares a file-private callable object that accepts a FlyerGroupState and returns without doing
 * anything.
 */
package com.melrefen.airlines.ui.home.waterfall

import com.melrefen.airlines.ui.home.floor.FlyerGroupState

private object FlyerGroupStateHandler : (FlyerGroupState) -> Unit {
    override fun invoke(state: FlyerGroupState) {

    }
}
