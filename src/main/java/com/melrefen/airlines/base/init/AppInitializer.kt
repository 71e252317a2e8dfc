/*
 * Contract for start-up work, run through the single init() call.
 */
package com.melrefen.airlines.base.init

interface AppInitializer {
    fun init()
}
