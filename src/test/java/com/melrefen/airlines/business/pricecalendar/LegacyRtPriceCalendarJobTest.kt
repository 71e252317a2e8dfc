package com.melrefen.airlines.business.pricecalendar

import android.view.View
import com.melrefen.airlines.business.pricecalendar.LegacyPriceCalendarJobTest.Companion.day
import com.melrefen.airlines.business.pricecalendar.LegacyPriceCalendarJobTest.Companion.openRt
import com.melrefen.airlines.business.pricecalendar.LegacyPriceCalendarJobTest.Companion.prices
import com.melrefen.airlines.business.pricecalendar.LegacyPriceCalendarJobTest.Companion.ymd
import com.melrefen.airlines.config.ConfigJobTest
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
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

/** Job 35 (legacy price calendar, round trip): with the config switch from the stand-in on, the older date screen's
 *  title opens the round-trip low-price matrix, priced by the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class LegacyRtPriceCalendarJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun roundTripTitleOpensTheLowPriceMatrix() {
        ConfigJobTest.bindDownloader()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
        assertTrue(ConfigJobTest.awaitConfigInstalled())
        val intent = SelectDateActivity.createRoundTripIntent(main, day(3), day(6), "PEK", "HAK", "Y", true, 0, false, true)
        val cal = Robolectric.buildActivity(SelectDateActivity::class.java, intent).setup().get()
        cal.findViewById<View>(R.id.tv_right).performClick()
        val open = shadowOf(cal).nextStartedActivityForResult
        assertEquals(OpenRtDateClickListener.REQUEST_OPEN_SELECT_RT_DATE_PAGE_CODE, open.requestCode)
        val prices = prices(openRt(open.intent))
        // default search: go and back days from today, each pair both legs' lowest economy fares
        assertEquals(ymd(0), prices.minOf { it.goDate })
        assertEquals(setOf("1980"), prices.map { it.price }.toSet())
        assertTrue(prices.all { it.backDate >= it.goDate })
    }

}
