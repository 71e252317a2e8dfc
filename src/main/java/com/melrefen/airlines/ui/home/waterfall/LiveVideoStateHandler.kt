/*
 * Declares a file-private callable object that accepts a LiveVideoState and does nothing with it.
 */
package com.melrefen.airlines.ui.home.waterfall

import com.melrefen.airlines.ui.home.floor.LiveVideoState

private object LiveVideoStateHandler : (LiveVideoState) -> Unit {
    override fun invoke(state: LiveVideoState) {

    }
}
