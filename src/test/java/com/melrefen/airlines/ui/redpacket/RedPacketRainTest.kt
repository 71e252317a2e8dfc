package com.melrefen.airlines.ui.redpacket

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.melrefen.airlines.ui.coupon.CouponSelectJobTest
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

/** Job 24: the stand-in's personalised home pop-up "红包雨" starts the red-packet rain over the home tab for a member who allows
 *  personalised content (the stand-in's openRecommend); a tap on a packet has the stand-in draw, and the prize card shows
 *  what the draw won. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class RedPacketRainTest {
    companion object {
        @BeforeClass @JvmStatic fun start() {
            AppTestServers.dataEdit = { it.getAsJsonArray("users")[0].asJsonObject.addProperty("openRecommend", "1") }
            AppTestServers.start()
        }
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun personalisedHomePopupStartsRedPacketRain() {
        CouponSelectJobTest.logIn()
        AppTestServers.runOffMain { AppComponent.userManager().queryUserInfo().toBlocking().first() } // the member's profile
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

        val again = Robolectric.buildActivity(RedPacketRainActivity::class.java, rain).setup().get()
        again.findViewById<View>(R.id.red_packet_mid).performClick()
        assertTrue("prize shown", AppTestServers.awaitUntil { again.findViewById<View>(R.id.red_packet_final_result).isShown })
        val tip = again.findViewById<TextView>(R.id.win_prince_hint)
        assertTrue(tip.isShown)
        assertEquals("恭喜抽中 88 元机票红包", tip.text.toString())
        assertEquals("有效期至 2099-12-31", again.findViewById<TextView>(R.id.win_prince_hint_2).text.toString())
    }
}
