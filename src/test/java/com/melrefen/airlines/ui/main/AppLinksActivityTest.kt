package com.melrefen.airlines.ui.main

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.ixrenix.ipush.mq.IPushMqService
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 1: an app link opens its page over MainActivity (AppLinksActivity -> SplashActivity -> GDPR -> link). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class AppLinksActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startServers() = AppTestServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppTestServers.stop()
    }

    @Test
    fun appLinkOpensItsPageOverMainActivity() {
        // A device has an Android id (Robolectric sets none); the start after accepting the terms reads it and connects
        // the push client, whose MQTT service Robolectric binds for it.
        Settings.Secure.putString(AppTestServers.app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c0d1e2b4a67")
        val mq = Intent(AppTestServers.app, IPushMqService::class.java)
        shadowOf(AppTestServers.app).setComponentNameAndServiceForBindServiceForIntent(mq,
            ComponentName(AppTestServers.app, IPushMqService::class.java), Robolectric.buildService(IPushMqService::class.java).create().get().onBind(mq))
        val page = System.getProperty("melrefen.backend.url").trimEnd('/') + "/h5/notice.html"
        val link = Uri.parse("https://m.airline.example/app").buildUpon()
            .appendQueryParameter("actionType", "interPage").appendQueryParameter("url", page).build()
        Robolectric.buildActivity(AppLinksActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val splash = shadowOf(AppTestServers.app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        assertEquals(link, splash.data)
        val activity = Robolectric.buildActivity(SplashActivity::class.java, splash).setup().get()
        var started = drain()
        if (started.none { it.component?.className == MainActivity::class.java.name }) { // new privacy terms: accepted
            shadowOf(activity).receiveResult(started.single(), Activity.RESULT_OK, Intent().putExtra("h5_result_data", "accepted"))
            started = drain()
        }
        assertEquals(listOf(MainActivity::class.java.name, "com.melrefen.airlines.h5.ui.WebViewActivity"),
            started.map { it.component?.className })
        assertEquals(page, started[1].getStringExtra("KEY_H5_URL")?.substringBefore('?'))
    }

    /** What the app started, in order (Robolectric hands the latest first). */
    private fun drain(): List<Intent> = listOfNotNull(AppTestServers.awaitStarted()).plus(
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }).reversed()
}
