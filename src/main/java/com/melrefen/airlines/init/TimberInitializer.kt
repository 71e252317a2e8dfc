/*
 * Turns off debug logging in the shared Logger when the app's initializers run.
 */
package com.melrefen.airlines.init

import com.melrefen.airlines.base.init.AppInitializer
import com.melrefen.airlines.base.utils.Logger

class TimberInitializer(private val logger: Logger) : AppInitializer {
    override fun init() {
        logger.enableDebugLogging(false)
    }
}
