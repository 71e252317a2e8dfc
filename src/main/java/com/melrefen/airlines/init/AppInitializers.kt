/*
 * Runs init on each injected AppInitializer in the set's iteration order; a throwing initializer
 * stops the rest.
 */
package com.melrefen.airlines.init

import com.melrefen.airlines.base.init.AppInitializer

class AppInitializers(
    private val initializers: Set<@JvmSuppressWildcards AppInitializer>
) {
    fun initAll() = initializers.forEach {
        it.init()
    }
}
