package com.melrefen.airlines.ui.home

import android.content.Context
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.ui.home.floor.FlyerGroupState

internal class FlyerGroupHomeClick(private val item: Any?, private val context: Context) :
    (FlyerGroupState) -> Unit {
    /**
     * Reads the captured item, not the clicked state. A null flyerHome makes the click do nothing.
     */
    override fun invoke(clickedState: FlyerGroupState) {
        (item as FlyerGroupState).flyerHome?.let { DeepLinkUtil.handleCmsClick(it, context) }
    }

}
