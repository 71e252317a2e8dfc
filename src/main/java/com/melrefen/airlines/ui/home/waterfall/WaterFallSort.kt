package com.melrefen.airlines.ui.home.waterfall

class WaterFallSort {

    /**
     * Always orders with WaterFallConfig.DEFAULT.
     */
    fun sort(items: List<Any>): List<Any> {
        return sortItems(items)
    }
}
