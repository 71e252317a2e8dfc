/*
 * Lazily builds and caches one plugin capture, using a store obtained through a Hilt entry point
 * on the application. It exposes startCall as the way to begin recording a plugin call. Each path
 * returns null instead of throwing when the inspector is not visible by default, when the
 * application or store cannot be resolved, or when a step fails.
 */
package com.melrefen.airlines.inspector

import com.zalnolia.hnairlib.common.AppHelper
import dagger.hilt.android.EntryPointAccessors

object InspectorPluginCaptureHolder {
    /**
     * Set by the first successful resolveCapture call; volatile so the write is visible to other
     * threads.
     */
    @Volatile
    private var capture: InspectorPluginCapture? = null

    /**
     * Builds a new receiver on every call rather than caching one, and runCatching turns any
     * failure into null.
     */
    internal fun createUniAppReceiver(): InspectorUniAppLocalCallReceiver? {
        if (!InspectorVisibilityPolicy.isVisibleByDefault()) {
            return null
        }
        return runCatching {
        resolveStore()?.let(::InspectorUniAppLocalCallReceiver)
        }.getOrNull()
    }

    internal fun resolveCapture(): InspectorPluginCapture? {
        if (!InspectorVisibilityPolicy.isVisibleByDefault()) {
            return null
        }
        // The cached capture is reused, but the visibility check above still runs first on each
        // call.
        capture?.let { return it }
        val store = resolveStore() ?: return null
        return InspectorPluginCapture(store, InspectorVisibilityPolicy::isVisibleByDefault)
            .also { capture = it }
    }

    private fun resolveStore(): InspectorPluginStore? {
        // A failing application lookup becomes null rather than an exception.
        val application = runCatching { AppHelper.getApplication() }.getOrNull() ?: return null
        return EntryPointAccessors.fromApplication(
            application,
            InspectorViewModelEntryPoint::class.java
        ).pluginStore()
    }

    /**
     * Any exception from resolving or starting the capture is turned into null, so callers only
     * need a null check.
     */
    fun startCall(
        client: InspectorPluginClient,
        plugin: String,
        action: String,
        method: Boolean,
        params: String,
        target: String,
        isProxy: Boolean = false
    ): InspectorPluginCallSession? = try {
        resolveCapture()?.start(
            client = client,
            plugin = plugin,
            action = action,
            method = method,
            params = params,
            target = target,
            isProxy = isProxy
        )
    } catch (e: Exception) {
        null
    }
}
