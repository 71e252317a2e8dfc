/*
 * Starts the GrowingIO autotracker from an ApmConfig and passes user, location, collection-switch
 * and custom-event calls through to it. Every public method is a suspend function that runs its
 * work on Dispatchers.IO. init builds a CdpAutotrackConfiguration and starts the tracker with the
 * Application this class holds. The other methods each forward to the tracker returned by
 * GrowingAutotracker.get(). trackCustomEvent first turns its parameter map into an attributes
 * builder.
 */
package com.melrefen.apm.analytics

import android.app.Application
import com.growingio.android.sdk.autotrack.CdpAutotrackConfiguration
import com.growingio.android.sdk.autotrack.GrowingAutotracker
import com.growingio.android.sdk.track.events.CustomEvent
import com.melrefen.apm.config.ApmConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JDWrapper(private val application: Application) {

    companion object;

    /* ========= init ========= */

    suspend fun init(config: ApmConfig): Unit = withContext(Dispatchers.IO) {
        // The catch also covers exceptions thrown by the ApmConfig getters, so init returns
        // normally even if no tracker was started.
        try {
            // The user and device IDs go into the constructor, and the remaining settings are
            // applied in the block before the finished configuration is passed to
            // startWithConfiguration.
            val cfg = CdpAutotrackConfiguration(config.getUserId(),config.getDeviceId())
                .apply {
                    setDataCollectionServerHost(config.getServerUrl())
                    setChannel(config.getAppName())
                    setCellularDataLimit(config.getLimit())
                    setDataCollectionEnabled(config.isEnabled())
                    // setDataSourceId is called only when appKey is non-null.
                    config.getAppKey()?.let { setDataSourceId(it) }
                }


            GrowingAutotracker.startWithConfiguration(application, cfg)
        } catch (e: Exception) {
            // 初始化失败时忽略
        }
    }

    /* ========= setUserId ========= */

    suspend fun setUserId(userId: String?): Unit =
        withContext(Dispatchers.IO) {
            // Null, empty or whitespace-only IDs end the call here, so the tracker is not touched.
            if (userId.isNullOrBlank()) return@withContext
            // The login ID is sent with a "HU_" prefix, so "42" becomes "HU_42".
            GrowingAutotracker.get().let { tracker ->
                tracker.setLoginUserId("HU_"+userId)
            }
        }

    /* ========= setDataCollectionEnabled ========= */

    suspend fun setDataCollectionEnabled(enabled: Boolean): Unit =
        withContext(Dispatchers.IO) {
            GrowingAutotracker.get().let { tracker ->
                tracker.setDataCollectionEnabled(enabled)
            }
        }

    /* ========= setLocation ========= */

    suspend fun setLocation(latitude: Double, longitude: Double): Unit =
        withContext(Dispatchers.IO) {
            GrowingAutotracker.get().let { tracker ->
                tracker.setLocation(latitude, longitude)
            }
        }

    /* ========= cleanLoginUserId ========= */

    suspend fun cleanLoginUserId(): Unit =
        withContext(Dispatchers.IO) {
            GrowingAutotracker.get().let { tracker ->
                tracker.cleanLoginUserId()
            }
        }

    /* ========= cleanLocation ========= */

    suspend fun cleanLocation(): Unit =
        withContext(Dispatchers.IO) {
            GrowingAutotracker.get().let { tracker ->
                tracker.cleanLocation()
            }
        }

    suspend fun trackCustomEvent(eventName: String, params: Map<String, Any?>?): Unit =
        withContext(Dispatchers.IO) {

            // With null params, the event is still sent, using an empty builder.
            val attributes = params
                ?.attributesOf()
                ?: CustomEvent.AttributesBuilder()

            // The event name is passed as given, with no check for blank values.
            GrowingAutotracker.get().let { tracker ->
                tracker.trackCustomEvent(eventName, attributes)
            }
        }

    /* ========= 工具 ========= */

    private fun Map<String, Any?>.attributesOf(): CustomEvent.AttributesBuilder {
        val builder = CustomEvent.AttributesBuilder()

        // Each value is read back by key, so a key mapped to null gives null here.
        for (key in keys) {
            val value = get(key)

            // List values keep their elements as they are; any other value is stringified, so 3
            // becomes "3" and true becomes "true".
            if (value is List<*>) {
                // 列表 -> addAttribute(key, list)
                builder.addAttribute(key, value)
            } else {
                // 非列表统一转字符串写入，null 原样传入
                builder.addAttribute(key, value?.toString())
            }
        }

        return builder
    }

}
