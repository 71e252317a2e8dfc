package com.melrefen.airlines.ui.coupon

import android.content.Intent
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.ui.flight.result.QueryResultActivity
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
import org.threeten.bp.LocalDate
import java.time.Duration

/** Job 18: the coupon transition page, opened with the search it reads ("extra_input_key_paraminfo"; nothing in the
 *  app starts it), shows the stand-in's CMS "tips" notice JUMP_OLD_APP_TIP, then goes on to that search's results. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class CouponTransitionJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun showsTheCmsNoticeThenOpensTheResults() {
        val search = SearchFlightParams.create("PEK", "HAK", 1, 0, 0, TripType.ONE_WAY, LocalDate.now().plusDays(7))
        val intent = Intent(AppTestServers.app, CouponTransitionActivity::class.java).putExtra("extra_input_key_paraminfo", search)
        val screen = Robolectric.buildActivity(CouponTransitionActivity::class.java, intent).setup().get()
        val web = shadowOf(screen.webView)
        assertTrue("notice", AppTestServers.awaitUntil { web.lastLoadDataWithBaseURL?.data?.contains("优惠券") == true })
        AppTestServers.idle(Duration.ofSeconds(2))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(QueryResultActivity::class.java.name, next?.component?.className)
        assertEquals(search, next.getParcelableExtra<SearchFlightParams>("extra_input_key_paraminfo"))
        assertTrue(screen.isFinishing)
    }
}
