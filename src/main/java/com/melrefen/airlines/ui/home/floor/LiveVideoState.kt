/*
 * A live video entry for the waterfall, identified by the fixed type key video.
 */
package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.ui.home.waterfall.WaterFallType

/**
 * 直播状态展示
 */
data class LiveVideoState(
    val title: String,
    val coverUrl: String,
    val dateTime: String,
    val link: String? = null
) : WaterFallType {

    override val typeKey: String
        get() = "video"
}
