/*
 * Maps plugin names to Plugin classes and builds instances from that map by reflection. Twelve
 * built-in entries are registered when the object first initializes. Each createPlugin call
 * returns a new instance, so callers never get a shared plugin object from it. A name can be
 * registered only once.
 */
package com.melrefen.airlines.h5.mpplugin

import androidx.collection.ArrayMap
import com.melrefen.airlines.h5.Plugin
import com.melrefen.airlines.h5.mpplugin.plugin.AnalyticsPlugin
import com.melrefen.airlines.h5.mpplugin.plugin.AuthPlugin
import com.melrefen.airlines.h5.mpplugin.plugin.BasePlugin
import com.melrefen.airlines.h5.mpplugin.plugin.DevicePlugin
import com.melrefen.airlines.h5.mpplugin.plugin.KeyValueStorePlugin
import com.melrefen.airlines.h5.mpplugin.plugin.LocationPlugin
import com.melrefen.airlines.h5.mpplugin.plugin.LogPlugin
import com.melrefen.airlines.h5.mpplugin.plugin.OpenOutsidePagePlugin
import com.melrefen.airlines.h5.mpplugin.plugin.PayPlugin
import com.melrefen.airlines.h5.mpplugin.plugin.RiskPlugin
import com.melrefen.airlines.h5.mpplugin.plugin.RouterPlugin
import com.melrefen.airlines.h5.mpplugin.plugin.ScanPlugin
import com.melrefen.airlines.h5.mpplugin.plugin.SyncKeyValueStorePlugin

object UniAppPluginManager {
    /**
     * Returns null for an unregistered name or when reflection cannot instantiate the class, which
     * needs an accessible no-argument constructor. A registered class that is not a BasePlugin
     * fails the cast with a ClassCastException that is not caught.
     */
    fun createPlugin(name: String): BasePlugin? {
        if (!isRegistered(name)) return null
        return try {
            pluginRegistry.get(name)!!.newInstance() as BasePlugin
        } catch (e: IllegalAccessException) {
            null
        } catch (e: java.lang.InstantiationException) {
            null
        }
    }

    fun isRegistered(name: String): Boolean = pluginRegistry.containsKey(name)

    /**
     * 注册插件
     */
    fun registerPlugin(name: String, pluginClass: Class<out Plugin>) {
        // Duplicate names are rejected instead of overwritten, so no entry, built-in ones
        // included, can be replaced through this method.
        if (pluginRegistry.containsKey(name)) {
            throw IllegalArgumentException("the plugin has registered: $name")
        }
        pluginRegistry[name] = pluginClass
    }

    /**
     * The init block already runs this, so a later call throws on the first name because every
     * entry is present.
     */
    fun registerBuiltinPlugins() {
        registerPlugin("DevicePlugin", DevicePlugin::class.java)
        registerPlugin("AuthPlugin", AuthPlugin::class.java)
        registerPlugin("RouterPlugin", RouterPlugin::class.java)
        registerPlugin("LogPlugin", LogPlugin::class.java)
        registerPlugin("AnalyticsPlugin", AnalyticsPlugin::class.java)
        registerPlugin("LocationPlugin", LocationPlugin::class.java)
        registerPlugin("PayPlugin", PayPlugin::class.java)
        registerPlugin("OpenOutsidePagePlugin", OpenOutsidePagePlugin::class.java)
        registerPlugin("KeyValueStorePlugin", KeyValueStorePlugin::class.java)
        registerPlugin("SyncKeyValueStorePlugin", SyncKeyValueStorePlugin::class.java)
        registerPlugin("RiskPlugin", RiskPlugin::class.java)
        registerPlugin("ScanPlugin", ScanPlugin::class.java)
        pluginRegistry.size
    }

    val pluginRegistry = ArrayMap<String, Class<out Plugin>>()

    /**
     * Object initializers run in source order, so pluginRegistry is already created when this
     * block registers the built-ins. Moving the block above that declaration would have
     * registration use a null map.
     */
    init {
        registerBuiltinPlugins()
    }
}
