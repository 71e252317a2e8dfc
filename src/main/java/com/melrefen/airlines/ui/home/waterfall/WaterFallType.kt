/*
 * Gives an item the typeKey that sortItems uses to group and interleave it.
 */
package com.melrefen.airlines.ui.home.waterfall

interface WaterFallType {
    val typeKey: String

    companion object
}
