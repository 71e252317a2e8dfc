/*
 * At startup, initializes the SDK through MP and then attaches the application so MPInjector.mp
 * can resolve.
 */
package com.melrefen.airlines.mp

import android.app.Application
import com.melrefen.airlines.base.init.AppInitializer
import javax.inject.Inject

class MPInitializer @Inject constructor(
    private val application: Application,
    private val mp: MP
) : AppInitializer {
    override fun init() {
        mp.init(application)
        MPInjector.attach(application)
    }
}
