package com.melrefen.airlines.service

import android.content.ComponentName
import com.melrefen.airlines.h5.mpplugin.UniAppPlugin
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A mini-program's call: the "UniAppPlugin" module (registered by AppInitializer) binds UniAppEventService by its
 *  class name and hands it the JSON; the service runs the registered plugin and answers its JSON. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class UniAppEventServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private val module = UniAppPlugin()

    @Before fun bind() {
        val service = Robolectric.buildService(UniAppEventService::class.java).create().get()
        shadowOf(AppTestServers.app).setComponentNameAndServiceForBindService(
            ComponentName(AppTestServers.app, UniAppEventService::class.java), service.onBind(android.content.Intent()))
        module.bind(AppTestServers.app)
        AppTestServers.idle()
    }

    private fun call(plugin: String, invoke: String, params: String = "{}") =
        module.handleEvent("""{"plugin":"$plugin","invoke":"$invoke","params":$params}""").orEmpty()

    @Test
    fun storedValueIsFetchedBackThroughTheService() {
        assertTrue(call("SyncKeyValueStorePlugin", "setValue", """{"key":"mpKey","value":"mpValue"}""").contains("succeed"))
        assertTrue(call("SyncKeyValueStorePlugin", "fetchValue", """{"key":"mpKey"}""").contains("mpValue"))
    }

    @Test
    fun internalLoginActionsAndUnknownPluginsAreRefused() {
        assertTrue(call("AuthPlugin", "__internalPrepareLogin").contains("not accessible"))
        assertTrue(call("NoSuchPlugin", "any").contains("action not found"))
    }
}
