/*
 * Holds the ordered type-count rules for the waterfall, with a default built by parsing a config
 * string.
 */
package com.melrefen.airlines.ui.home.waterfall

// 瀑布流排序配置
data class WaterFallConfig(
    val sortConfigs: List<SortConfig>
) {
    companion object {

        val DEFAULT = WaterFallConfig(
            parseConfigString("video-1,sale-1,flyer-1,ad-1")
        )
    }
}
