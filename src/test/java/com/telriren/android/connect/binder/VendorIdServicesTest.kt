package com.telriren.android.connect.binder

import android.content.ComponentName
import android.os.IBinder
import com.dorvitec.aidl.RemoteStringService
import com.oblelix.remote.aidl.RemoteInfoService
import com.telriren.android.collector.core.Collector
import com.telriren.android.collector.core.CollectorListener
import com.telriren.android.collector.core.ServiceCollector
import com.velraria.id.aidl.IDeviceIdService
import com.velraria.info.aidl.IDeviceInfoService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 40 (AIDL stubs): the device-fingerprint collectors bind the phone makers' ID services and read them through
 *  the AIDL proxies; each vendor service here is a stand-in Stub, reached through Binder.transact, so every call
 *  goes through Proxy -> parcel -> Stub.onTransact -> parcel -> Proxy. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VendorIdServicesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Binds the collector (its own intent and connection) to [service] and waits until it reports. */
    private fun collect(make: (CollectorListener) -> ServiceCollector, service: IBinder): Collector {
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName("vendor", "IdService"), service)
        val done = LinkedBlockingQueue<Collector>()
        val collector = make(CollectorListener { done.add(it) })
        collector.bind()
        repeat(50) { if (done.isEmpty()) shadowOf(android.os.Looper.getMainLooper()).idle().also { Thread.sleep(20) } }
        assertSame(collector, done.poll(1, TimeUnit.SECONDS))
        return collector
    }

    @Test
    fun collectorsReadVendorServicesThroughProxies() {
        val hex = collect({ HexServiceConnection(app, it) }, object : IDeviceIdService.Stub() {
            override fun getVersion() = "ver-3.1"
            override fun isSupported() = true
            override fun asBinder() = this
        })
        assertEquals("ver-3.1", hex.summary); assertTrue(hex.isEnabled)

        val info = collect({ ForegroundServiceConnection(app, it) }, object : IDeviceInfoService.Stub() {
            override fun isLimited() = true
            override fun isTrackingEnabled() = false
            override fun getOaid() = "oaid-77"
            override fun getAaid() = "aaid"
            override fun getVaid() = "vaid"
            override fun resetId() {}
            override fun asBinder() = this
        })
        assertEquals("oaid-77", info.summary); assertTrue(info.isEnabled)

        val remote = collect({ RemoteIdConnection(app, it) }, object : RemoteStringService.StringServiceStub() {
            override fun describe(language: String?) = "d:$language"
            override fun getStatus() = "status-ok"
            override fun getVersion() = "2"
            override fun isReady() = false
            override fun queryValue(language: String?) = "q:$language"
            override fun asBinder() = this
        })
        assertEquals("status-ok", remote.summary); assertFalse(remote.isEnabled)

        val component = collect({ ComponentServiceSource(app, it) }, object : RemoteInfoService.InfoServiceStub() {
            override fun getRevision() = "rev-9"
            override fun getLabel() = "label"
            override fun getToken() = "token"
            override fun isActive() = true
            override fun getState() = "state"
            override fun asBinder() = this
        })
        assertEquals("rev-9", component.summary); assertTrue(component.isEnabled)
    }
}
