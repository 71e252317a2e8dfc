package com.melrefen.airlines.inspector

import com.zalnolia.melrefen.AppTestServers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 29: the inspector's network capture records each call of an inspected client (method, url, status, body),
 * newest first, and a release build (the policy's default here) passes calls through unrecorded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InspectorCaptureTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun capturesCallsWhenInspectableAndPassesThroughInRelease() {
        val store = InspectorNetworkStore()
        val base = System.getProperty("melrefen.backend.url")
        fun get(interceptor: okhttp3.Interceptor, path: String) = OkHttpClient.Builder().addInterceptor(interceptor).build()
            .newCall(Request.Builder().url(base + path).build()).execute().use { it.body!!.string() }

        get(InspectorNetworkInterceptor(store, InspectorNetworkClient.CMS) { true }, "/cms/common/airlinesInfo/basicInfo.json")
        get(InspectorNetworkInterceptor(store, InspectorNetworkClient.CMS) { true }, "/no/such/file.json")
        val records = store.recordsFlow.value
        assertEquals(listOf(404, 200), records.map { it.statusCode })
        assertEquals("GET", records[1].method)
        assertTrue(records[1].url.endsWith("/cms/common/airlinesInfo/basicInfo.json"))

        assertFalse(InspectorVisibilityPolicy.isVisibleByDefault())
        get(InspectorNetworkInterceptorFactory { store }.create(InspectorNetworkClient.APP), "/cms/common/airlinesInfo/basicInfo.json")
        assertEquals(2, store.recordsFlow.value.size)
    }
}
