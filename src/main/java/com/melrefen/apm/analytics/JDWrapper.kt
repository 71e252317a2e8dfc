package com.melrefen.apm.analytics

import android.app.Application
import com.growingio.android.sdk.autotrack.CdpAutotrackConfiguration
import com.growingio.android.sdk.autotrack.GrowingAutotracker
import com.growingio.android.sdk.track.events.CustomEvent
import com.melrefen.apm.config.ApmConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JDWrapper(private val application: Application) {

    companion object

    /* ========= init ========= */

    suspend fun init(config: ApmConfig): Unit = withContext(Dispatchers.IO) {
        // Any Exception from building the configuration or from startup is swallowed, so init
        // never throws to the caller. The other methods have no such guard.
        try {
            val cfg = CdpAutotrackConfiguration(config.userId,config.deviceId)
                .apply {
                    g(config.serverUrl)
                    h(config.appName)
                    i(config.limit)
                    j(config.enabled)
                    // f is called only when appKey is non-null.
                    config.appKey?.let { f(it) }
                }


            GrowingAutotracker.d(application, cfg)
        } catch (e: Exception) {
            // 初始化失败时忽略
        }
    }

    /* ========= setUserId ========= */

    suspend fun setUserId(userId: String?): Unit =
        withContext(Dispatchers.IO) {
            // A null or blank id returns without touching the tracker, so a bare "HU_" is never
            // sent. Otherwise the id gets a prefix, e.g. "123" becomes "HU_123".
            if (userId.isNullOrBlank()) return@withContext
            GrowingAutotracker.b().let { tracker ->
                tracker.j("HU_"+userId)
            }
        }

    /* ========= setDataCollectionEnabled ========= */

    suspend fun setDataCollectionEnabled(enabled: Boolean): Unit =
        withContext(Dispatchers.IO) {
            GrowingAutotracker.b().let { tracker ->
                tracker.h(enabled)
            }
        }

    /* ========= setLocation ========= */

    suspend fun setLocation(latitude: Double, longitude: Double): Unit =
        withContext(Dispatchers.IO) {
            GrowingAutotracker.b().let { tracker ->
                tracker.i(latitude, longitude)
            }
        }

    /* ========= cleanLoginUserId ========= */

    suspend fun cleanLoginUserId(): Unit =
        withContext(Dispatchers.IO) {
            GrowingAutotracker.b().let { tracker ->
                tracker.f()
            }
        }

    /* ========= cleanLocation ========= */

    suspend fun cleanLocation(): Unit =
        withContext(Dispatchers.IO) {
            GrowingAutotracker.b().let { tracker ->
                tracker.e()
            }
        }

    suspend fun trackCustomEvent(eventName: String, params: Map<String, Any?>?): Unit =
        withContext(Dispatchers.IO) {

            // With null params, the event is still sent, using an empty builder from d().
            val attributes = params
                ?.attributesOf()
                ?: CustomEvent.AttributesBuilder.d()

            GrowingAutotracker.b().let { tracker ->
                tracker.n(eventName, attributes)
            }
        }

    /* ========= 工具 ========= */

    private fun Map<String, Any?>.attributesOf(): CustomEvent.AttributesBuilder {
        val builder = CustomEvent.AttributesBuilder.d()

        for (key in keys) {
            val value = get(key)

            // Only List values keep their type. Anything else is stringified, e.g. 42 becomes "42"
            // and true becomes "true".
            if (value is List<*>) {
                // 列表 -> b(...)
                builder.b(key, value)
            } else {
                // 非列表统一转字符串写入，null 原样传入
                builder.a(key, value?.toString())
            }
        }

        return builder
    }

}
