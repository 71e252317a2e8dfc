package com.melrefen.airlines.ui.redpacket

import android.content.Intent
import android.view.View
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.di.AppComponent
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 24: the stand-in's personalised home pop-up "红包雨" starts the red-packet rain over the home tab once the user allows personalised content. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class RedPacketRainTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun personalisedHomePopupStartsRedPacketRain() {
        AppComponent.userManager().saveOpenRecommend("1") // as the settings page's H5 event does
        AppTestServers.idle()
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        var rain: Intent? = null
        assertTrue("red-packet rain started", AppTestServers.awaitUntil(10_000) {
            rain = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == RedPacketRainActivity::class.java.name }
            rain != null
        })
        assertEquals("RAIN1", rain!!.getStringExtra(RedPacketRainActivity.ACTIVITY_CODE))
        val activity = Robolectric.buildActivity(RedPacketRainActivity::class.java, rain).setup().get()
        activity.findViewById<View>(R.id.red_packet_ic_close).performClick()
        assertTrue(activity.isFinishing)
    }
}
