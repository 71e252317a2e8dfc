/*
 * Configures the APM analytics client, but only in the app's main process, and then hands it the
 * user id from the cached auth state. init checks the process and brackets configureAnalytics
 * between two clock reads. configureAnalytics builds an ApmConfig, created disabled, from the
 * injected channel value and fixed strings, then passes it to analytics.init before setUserId.
 */
package com.melrefen.airlines.init

import android.app.Application
import android.os.SystemClock
import com.melrefen.airlines.base.init.AppInitializer
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.apm.analytics.ApmAnalytics
import com.melrefen.apm.config.ApmConfig
import com.zalnolia.hnairlib.utils.Androids
import com.melrefen.airlines.api.MarketChannel
import javax.inject.Inject

/**
 * Apm埋点初始化
 */
class AnalyticsInitializer @Inject constructor(
    @MarketChannel private val appId: String,
    private val application: Application,
    private val analytics: ApmAnalytics,
    private val authRepo: AuthRepo,
) : AppInitializer {
    override fun init() {
        // Every other process returns here without touching the analytics client.
        if (Androids.isMainProcess(application)) {
            // 计时，结果未使用
            SystemClock.elapsedRealtime()
            // The finally block makes the second clock read run even if configuration throws, and
            // the exception still propagates to the caller.
            try {
                configureAnalytics()
            } finally {
                SystemClock.elapsedRealtime()
            }
        }
    }

    private fun configureAnalytics() {
        val apmConfig = ApmConfig()
            .setEnabled(false)
            .setAppKey(appId)
            .setLimit(15)
            .setUserId("APM_PROJECT_ID")
            .setDeviceId("growing.APM_URL_SCHEME")
            .setAppName("APM_DATA_SOURCE_ID")
            .setServerUrl("https://collect.example/")
        analytics.init(apmConfig)
        // Runs after init, so the client already has its config. With no cached auth state, null
        // is passed as the user id.
        analytics.setUserId(authRepo.getCacheAuthState()?.userId)
    }

    companion object
}
