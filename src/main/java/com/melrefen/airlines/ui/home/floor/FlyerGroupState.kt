/*
 * A waterfall entry holding a titled list of flyer states and an optional CMS item, keyed as
 * flyer.
 */
package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.home.waterfall.WaterFallType

data class FlyerGroupState(
    val title: String,
    val flyerHome: CmsInfo? = null,
    val items: List<FlyerState> = listOf()
) : WaterFallType {
    override val typeKey: String
        get() = "flyer"
}
