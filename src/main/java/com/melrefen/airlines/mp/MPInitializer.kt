package com.melrefen.airlines.mp

import android.app.Application
import com.melrefen.airlines.base.init.AppInitializer

class MPInitializer(
    private val application: Application,
    private val mp: MP
) : AppInitializer {
    /**
     * attach must run before any access to MPInjector.mp.
     */
    override fun init() {
        mp.init(application)
        MPInjector.attach(application)
    }
}
