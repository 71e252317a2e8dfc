package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The search form's check on the home tab: a search without a route is refused with a message and opens nothing;
 *  the one-way form's passenger popup: the counts it confirms are the form's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchFormRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun searchWithoutRouteIsRefused() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        ComposeTaps.tap(main, "查询机票")
        AppTestServers.idle(Duration.ofSeconds(1))
        assertFalse(ShadowToast.getTextOfLatestToast().isNullOrBlank())
        assertNull(shadowOf(AppTestServers.app).nextStartedActivity)
    }

    /** The one-way form (the home tab's 多程, then 单程), PEK -> HAK: 2 adults and 1 child confirmed in the passenger popup
     *  (成人 +, 儿童 +, 确定) are the counts the form shows. */
    @Test
    fun passengerPopupCountsAreTheFormsCounts() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()
        ComposeTaps.tap(main, "多程")
        val form = Robolectric.buildActivity(TicketBookActivity::class.java, AppTestServers.awaitStarted()!!).setup().get()
        AppTestServers.idle()
        form.findViewById<android.view.View>(com.zalnolia.melrefen.R.id.rbtn_one_way_trip).performClick()
        AppTestServers.idle()
        val book = form.supportFragmentManager.fragments.filterIsInstance<TicketBookFragment>().single().requireView()
        com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest.pickAirport(form, "首都国际机场") {
            book.findViewById<android.view.View>(com.zalnolia.melrefen.R.id.et_beg).performClick() }
        com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest.pickAirport(form, "海口") {
            book.findViewById<android.view.View>(com.zalnolia.melrefen.R.id.et_end).performClick() }
        book.findViewById<android.view.View>(com.zalnolia.melrefen.R.id.ly_person).performClick()
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as SelectPersonNumPopup
        for (id in listOf(com.zalnolia.melrefen.R.id.iv_adultAddBtn, com.zalnolia.melrefen.R.id.iv_childAddBtn, com.zalnolia.melrefen.R.id.bt_confirm_passenger_num))
            popup.contentView.findViewById<android.view.View>(id).performClick()
        AppTestServers.idle()
        val count = { id: Int -> book.findViewById<android.widget.TextView>(id).text.toString() }
        assertEquals("2" to "1", count(com.zalnolia.melrefen.R.id.tv_adultNum) to count(com.zalnolia.melrefen.R.id.tv_childNum))
    }
}
