/*
 * Registers the ThreeTen backport's Android time-zone data on the calling thread. It then launches
 * a fire-and-forget coroutine on the IO dispatcher that queries the zone IDs, so the zone rules
 * load in the background; the query only works after the registration on the line before it.
 */
package com.melrefen.airlines.init

import android.app.Application
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.base.init.AppInitializer
import com.jakewharton.threetenabp.AndroidThreeTen
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.threeten.bp.zone.ZoneRulesProvider

/**
 * ThreeTen初始化
 */
class ThreeTenBpInitializer(
    private val application: Application,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : AppInitializer {

    override fun init() {
        AndroidThreeTen.init(application)

        GlobalScope.launch(dispatcherProvider.io) {
            // 提前加载时区rule
            ZoneRulesProvider.getAvailableZoneIds()
        }
    }
}
