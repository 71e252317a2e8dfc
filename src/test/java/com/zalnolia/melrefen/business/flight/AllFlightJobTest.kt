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

/** Older all-coming-trips page (started only by the left-out older trips tab, so opened here with its own extra):
 *  opened with no trips it shows the no-trip view; pulling down reloads the user's coming trips from the backend
 *  stand-in (a paid order's leg, paid by the stand-in's test call); a trip opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class AllFlightJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun pullDownReloadsTheComingTrips() {
        PayOrderJobTest.logIn()
        val orderNo = PayOrderJobTest.bookOrder()
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        assertTrue(backend.markPaid(orderNo))

        val intent = Intent(AppTestServers.app, AllFlightActivity::class.java)
            .putExtra(AllFlightActivity.ALL_FLIGHT_INFO_KEY, GsonWrap.toJsonWithOptions(IncomingTripModel(), false))
        val page = Robolectric.buildActivity(AllFlightActivity::class.java, intent).setup().get()
        val list = page.findViewById<ListView>(R.id.lv_future_trip)!!
        AppTestServers.idle(Duration.ofSeconds(1))
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_no_future_bg_1)!!.visibility)

        HistoryFlightJobTest.pull(page.findViewById<PullToRefreshLayout>(R.id.refresh_view)!!, 600f)
        assertTrue("trips reloaded: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
            AppTestServers.awaitUntil { list.visibility == View.VISIBLE && list.adapter?.count == 1 })
        AppTestServers.idle()
        val row = list.getChildAt(0)
        assertEquals("ML1101", row.findViewById<TextView>(R.id.tv_trip_flight_no)!!.text.toString())
        assertEquals("王小明", row.findViewById<TextView>(R.id.tv_trip_passenger)!!.text.toString())

        row.performClick()
        val detail = AppTestServers.awaitStarted()!!
        assertEquals(FutureTripDetailActivity::class.java.name, detail.component?.className)
        assertTrue(detail.getStringExtra(FutureTripDetailActivity.FUTURE_TRIP_INFO_KEY)!!.contains("ML1101"))
    }
}
