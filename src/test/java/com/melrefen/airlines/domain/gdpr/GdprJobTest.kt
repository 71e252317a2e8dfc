package com.melrefen.airlines.domain.gdpr

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import com.ixrenix.ipush.mq.IPushMqService
import com.melrefen.airlines.config.ConfigJobTest
import com.melrefen.airlines.ui.main.AdGuideActivity
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.main.SplashActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A start brings the stand-in's privacy terms (CMS gdprQuery version, GDPR page in the config tables); the next
 *  start shows the GDPR page first, and once the user accepts it goes on to AdGuideActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class GdprJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun nextStartAsksForNewPrivacyTermsThenGoesOn() {
        // A device has an Android id (Robolectric sets none); the start after acceptance reads it.
        Settings.Secure.putString(AppTestServers.app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c0d1e2b4a67")
        ConfigJobTest.bindDownloader()
        // Once accepted, the start connects the push client; Robolectric binds its MQTT service for it.
        val mq = Intent(AppTestServers.app, IPushMqService::class.java)
        shadowOf(AppTestServers.app).setComponentNameAndServiceForBindServiceForIntent(mq,
            ComponentName(AppTestServers.app, IPushMqService::class.java), Robolectric.buildService(IPushMqService::class.java).create().get().onBind(mq))
        Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)
        assertTrue("config package installed", ConfigJobTest.awaitConfigInstalled())
        AppTestServers.idle()
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val page = AppTestServers.awaitStarted()!!
        assertTrue(page.component!!.className, page.component!!.className.endsWith("WebViewActivity"))
        assertTrue(page.extras.toString(), page.extras!!.keySet().any { page.extras!!.get(it).toString().endsWith("/h5/index.html") })
        shadowOf(splash).receiveResult(page, Activity.RESULT_OK, Intent().putExtra("h5_result_data", "privacy-2024-01"))
        assertEquals(AdGuideActivity::class.java.name, AppTestServers.awaitStarted()?.component?.className)
    }
}
