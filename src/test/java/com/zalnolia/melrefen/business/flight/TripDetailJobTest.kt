package com.zalnolia.melrefen.business.flight

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.jingchen.pulltorefresh.PullToRefreshLayout
import com.melrefen.airlines.ui.order.PayOrderJobTest
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.flight.model.IncomingTripModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration

/** Older trip detail: a trip tapped on the coming-trips page opens FutureTripDetailActivity, whose FlightFragment shows
 *  the trip's flight card, then loads its status, check-in, counter and bags from the backend stand-in; the carried
 *  bags entry opens the bags detail with them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class TripDetailJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun tappedTripShowsItsFlightCardAndBags() {
        PayOrderJobTest.logIn()
        val orderNo = PayOrderJobTest.bookOrder() // ML1101 PEK-HAK in seven days, economy
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        assertTrue(backend.markPaid(orderNo))

        val all = Robolectric.buildActivity(AllFlightActivity::class.java, Intent(AppTestServers.app, AllFlightActivity::class.java)
            .putExtra(AllFlightActivity.ALL_FLIGHT_INFO_KEY, GsonWrap.toJsonWithOptions(IncomingTripModel(), false))).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        HistoryFlightJobTest.pull(all.findViewById<PullToRefreshLayout>(R.id.refresh_view)!!, 600f)
        val list = all.findViewById<ListView>(R.id.lv_future_trip)!!
        assertTrue(AppTestServers.awaitUntil { list.adapter?.count == 1 })
        AppTestServers.idle()
        list.getChildAt(0).performClick()
        val intent = AppTestServers.awaitStarted()!!

        val detail = Robolectric.buildActivity(FutureTripDetailActivity::class.java, intent).setup().get()
        AppTestServers.idle()
        // the flight card, from the trip the page handed over
        assertEquals("ML1101", detail.findViewById<TextView>(R.id.tv_flight_no)!!.text.toString())
        assertEquals("PEK", detail.findViewById<TextView>(R.id.tv_flight_start_code)!!.text.toString())
        assertEquals("HAK", detail.findViewById<TextView>(R.id.tv_flight_end_code)!!.text.toString())
        // status (planned), then the check-in counter query and the ticket's bags: one free piece in economy
        val status = detail.findViewById<TextView>(R.id.tv_flight_status_show)!!
        assertTrue("status", AppTestServers.awaitUntil { status.text.toString() == detail.getString(R.string.flight__index__in_time) })
        val bags = detail.findViewById<View>(R.id.rl_flight_carry_pak)!!
        assertTrue("bags", AppTestServers.awaitUntil { bags.visibility == View.VISIBLE })
        assertEquals("x1", detail.findViewById<TextView>(R.id.tv_flight_carry_pak)!!.text.toString())
        assertEquals("T2", detail.findViewById<TextView>(R.id.tv_flight_start_t)!!.text.toString())

        bags.performClick()
        val bagsIntent = AppTestServers.awaitStarted()!!
        assertEquals(BagsDetailActivity::class.java.name, bagsIntent.component?.className)
        assertTrue(bagsIntent.getStringExtra("BAGS_DETAIL_PARAMS")!!.contains("\"psrBags\":\"1\""))
    }
}
