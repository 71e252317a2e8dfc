/*
 * Gives code that Hilt does not inject a way into the singleton component to fetch each dependency
 * InspectorViewModel takes. InspectorViewModelFactory reads it through
 * EntryPointAccessors.fromApplication. Every type listed here must have a binding in
 * SingletonComponent, or the Hilt graph will not build.
 */
package com.melrefen.airlines.inspector

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.config.ConfigManager
import com.melrefen.airlines.h5.H5Manager
import com.melrefen.airlines.h5.mpplugin.UniAppPackageManager
import com.melrefen.airlines.repo.config.CmsManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface InspectorViewModelEntryPoint {
    /**
     * Adding a view model dependency means adding an accessor here and passing its result in
     * InspectorViewModelFactory.create.
     */
    fun dispatcherProvider(): CoroutinesDispatcherProvider
    fun h5Manager(): H5Manager
    fun configManager(): ConfigManager
    fun cmsManager(): CmsManager
    fun uniAppPackageManager(): UniAppPackageManager
    fun runtimeInfoProvider(): InspectorRuntimeInfoProvider
    fun appConfigVersionProvider(): InspectorAppConfigVersionProvider
    fun debugActivityResolver(): InspectorDebugActivityResolver
    fun cacheOperations(): InspectorCacheOperations
    fun networkStore(): InspectorNetworkStore
    fun networkReplayer(): InspectorNetworkReplayer
    fun pluginStore(): InspectorPluginStore
    fun panelSessionStore(): InspectorPanelSessionStore
}
