/*
 * Keeps a fixed registry that maps the plugin names used by the web layer to plugin classes, and
 * builds a fresh plugin instance on request. The object's init fills the map through registerAll
 * on first use. register rejects a repeated name, so a duplicate entry makes the object itself
 * fail to initialize. isSupport answers membership, and createPlugin reflects a new instance on
 * every call, so plugin objects are never cached or shared here.
 */
package com.melrefen.airlines.h5.plugin

import androidx.collection.ArrayMap
import com.melrefen.airlines.h5.plugin.base.BasePlugin

object H5PluginManager {

    /**
     * Holds classes, not instances; it is written only during init and only read afterward.
     */
    private val pluginMap = ArrayMap<String, Class<out BasePlugin>>()

    init {
        registerAll()
    }

    private fun register(name: String, c: Class<out BasePlugin>) {
        // This throw runs inside object initialization, so a duplicate name surfaces at the first
        // access of H5PluginManager instead of silently replacing the earlier class.
        if (pluginMap.containsKey(name)) {
            throw IllegalArgumentException("the plugin has registered: $name")
        }
        pluginMap[name] = c
    }

    private fun registerAll() {

        // Each string is the key that callers pass to isSupport and createPlugin; every key here
        // equals the simple name of its class.
        register("AuthPlugin", AuthPlugin::class.java)
        register("BrowserPlugin", BrowserPlugin::class.java)
        register("DevicePlugin", DevicePlugin::class.java)
        register("GlobalErrorPlugin", GlobalErrorPlugin::class.java)
        register("H5EventPlugin", H5EventPlugin::class.java)
        register("HttpPlugin", HttpPlugin::class.java)
        register("KeyValueStorePlugin", KeyValueStorePlugin::class.java)
        register("LoadingPlugin", LoadingPlugin::class.java)
        register("LocationPlugin", LocationPlugin::class.java)
        register("MessagePlugin", MessagePlugin::class.java)
        register("NativeEventPlugin", NativeEventPlugin::class.java)
        register("NativeViewPlugin", NativeViewPlugin::class.java)
        register("PermissionPlugin", PermissionPlugin::class.java)
        register("AccessibilityPlugin", AccessibilityPlugin::class.java)
        register("PayPlugin", PayPlugin::class.java)
        register("SavePlugin", SavePlugin::class.java)
        register("SyncKeyValueStorePlugin", SyncKeyValueStorePlugin::class.java)
        register("LoadFilePlugin", LoadFilePlugin::class.java)
        register("BrightnessPlugin", BrightnessPlugin::class.java)
        register("NativeCachePlugin", NativeCachePlugin::class.java)
        register("NativeTitleOutsidePageBarPlugin", NativeTitleOutsidePageBarPlugin::class.java)
        register("StatisticsPlugin", StatisticsPlugin::class.java)
        register("OpenOutsidePagePlugin", OpenOutsidePagePlugin::class.java)
        register("OutSidePageSharePlugin", OutSidePageSharePlugin::class.java)
        register("RegisterCompletePlugin", RegisterCompletePlugin::class.java)
        register("QRCodePlugin", QRCodePlugin::class.java)
        register("GetUserInfoPlugin", GetUserInfoPlugin::class.java)
        register("FaceRecognitionPlugin", FaceRecognitionPlugin::class.java)
        register("UserStatePlugin", UserStatePlugin::class.java)
        register("RSAPlugin", RSAPlugin::class.java)
        register("PasswordPlugin", PasswordPlugin::class.java)
        register("TakeScreenShotPlugin", TakeScreenShotPlugin::class.java)
        register("ScanPlugin", ScanPlugin::class.java)
        register("BlankNotePlugin", BlankNotePlugin::class.java)
    }

    fun isSupport(name: String?): Boolean {
        // No entry is registered under null, so a null name returns false.
        return pluginMap.containsKey(name)
    }


    fun <T : BasePlugin> createPlugin(name: String): T? {
        if (isSupport(name)) {
            try {
                // The !! holds because isSupport just confirmed the key and the map is not changed
                // after init.
                val c = pluginMap[name]!!
                // newInstance needs an accessible no-argument constructor, and any failure there
                // returns null. The cast to T is unchecked under erasure, so asking for the wrong
                // T throws ClassCastException at the caller, outside this try.
                return c.newInstance() as T
            } catch (ex: Exception) {
                return null
            }
        }
        return null
    }
}
