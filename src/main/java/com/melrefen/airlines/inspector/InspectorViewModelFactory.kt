/*
 * Builds InspectorViewModel for ViewModelProvider by pulling its thirteen dependencies out of the
 * Hilt singleton graph through InspectorViewModelEntryPoint.
 */
package com.melrefen.airlines.inspector

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import dagger.hilt.android.EntryPointAccessors

class InspectorViewModelFactory(
    private val application: Application,
) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked and an InspectorViewModel is always returned, so this factory
     * must only be asked for InspectorViewModel or the unchecked cast fails where the result is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The entry point is looked up again on each create call, from the application passed to
        // the constructor.
        val entryPoint = EntryPointAccessors.fromApplication(
            application,
            InspectorViewModelEntryPoint::class.java,
        )
        // Arguments are passed by name, so their order here need not follow the constructor.
        return InspectorViewModel(
            dispatcherProvider = entryPoint.dispatcherProvider(),
            h5Manager = entryPoint.h5Manager(),
            configManager = entryPoint.configManager(),
            cmsManager = entryPoint.cmsManager(),
            uniAppPackageManager = entryPoint.uniAppPackageManager(),
            runtimeInfoProvider = entryPoint.runtimeInfoProvider(),
            appConfigVersionProvider = entryPoint.appConfigVersionProvider(),
            debugActivityResolver = entryPoint.debugActivityResolver(),
            cacheOperations = entryPoint.cacheOperations(),
            networkStore = entryPoint.networkStore(),
            networkReplayer = entryPoint.networkReplayer(),
            pluginStore = entryPoint.pluginStore(),
            panelSessionStore = entryPoint.panelSessionStore(),
        ) as T
    }
}
