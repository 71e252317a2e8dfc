/*
 * An injectable wrapper that reorders a mixed list by calling sortItems with the default config.
 */
package com.melrefen.airlines.ui.home.waterfall

import javax.inject.Inject

class WaterFallSort @Inject constructor() {

    fun sort(items: List<Any>): List<Any> {
        return sortItems(items)
    }
}
