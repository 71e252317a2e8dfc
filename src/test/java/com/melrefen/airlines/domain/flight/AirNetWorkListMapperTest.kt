package com.melrefen.airlines.domain.flight

import android.app.Application
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The flight detail's Wi-Fi / LAN notes come from CMS entries keyed by their "val". */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AirNetWorkListMapperTest {

    private fun cms(key: String?, rich: String?, title: String? = null) =
        CmsInfo().apply { valValue = key; richText = rich; showTitle = title; link = "https://example.invalid/$key" }

    @Test
    fun keepsOnlyNetworkEntriesWithRichText() = runBlocking {
        val result = AirNetWorkListMapper().map(
            listOf(
                cms("FLIGHT_NETWORK_SERVICE_WIFI_DESC", "wifi text", "Wi-Fi"),
                cms("FLIGHT_NETWORK_SERVICE_LAN_DESC", null),
                cms("OTHER_KEY", "ignored"),
            )
        )
        assertEquals(setOf("FLIGHT_NETWORK_SERVICE_WIFI_DESC"), result.keys)
        val wifi = result.getValue("FLIGHT_NETWORK_SERVICE_WIFI_DESC")
        assertEquals("wifi text", wifi.tip)
        assertEquals("Wi-Fi", wifi.title)
    }

    @Test
    fun laterEntryWinsAndMissingTitleIsEmpty() = runBlocking {
        val result = AirNetWorkListMapper().map(
            listOf(
                cms("FLIGHT_NETWORK_SERVICE_LAN_DESC", "first"),
                cms("FLIGHT_NETWORK_SERVICE_LAN_DESC", "second"),
            )
        )
        assertEquals("second", result.getValue("FLIGHT_NETWORK_SERVICE_LAN_DESC").tip)
        assertEquals("", result.getValue("FLIGHT_NETWORK_SERVICE_LAN_DESC").title)
    }
}
