package com.melrefen.airlines.ui.order

import android.app.Activity
import android.content.Intent
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.common.utils.CountDownFlow
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.lifecycle.ViewModelProvider
import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.model.pay.dstName
import com.melrefen.airlines.model.pay.orgName
import com.melrefen.airlines.ui.home.HomeViewModel
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.hnairlib.wrap.GsonWrap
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
import org.robolectric.annotation.GraphicsMode

/** Where a pending order's pay notice leads: air-eye orders to the H5 pay page (train or flight), points-exchange
 *  orders to the points pay page, other orders to the native pay page with their number. The signed-in member's
 *  unpaid order (the stand-in's pay notice) on the home and trips tabs, each opening its pay page, gone once paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PayNoticeRoutingTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun route(order: String, source: String): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val info = GsonWrap.fromJson("""{"apiSource":"$source","order":$order}""", QueryTBPayInfo::class.java)
        PayOrderManager.routePayNotice(host, "trips", PayNotice(info), "trips")
        return shadowOf(host).nextStartedActivity
    }

    private fun Intent.text() = extras!!.keySet().joinToString { "$it=${extras!!.get(it)}" }

    @Test
    fun payNoticeRoutesBySourceAndKind() {
        val eyeFlight = route("""{"orderNo":"E1","orderChannel":"AE","aeOrder":{"trips":[{"segCode":"FLIGHT"}]}}""", "EYE")
        assertTrue(eyeFlight.text(), eyeFlight.text().contains("/book/pay") && eyeFlight.text().contains("E1"))
        val eyeTrain = route("""{"orderNo":"E2","orderChannel":"AE","aeOrder":{"trips":[{"segCode":"FLIGHT"},{"segCode":"train"}]}}""", "EYE")
        assertTrue(eyeTrain.text(), eyeTrain.text().contains("/book/trainPay"))
        val points = route("""{"orderNo":"P1","isIntegralChange":true}""", "OJ")
        assertTrue(points.text(), points.text().contains("/pointBook/pay") && points.text().contains("P1"))
        val cash = route("""{"orderNo":"C1","free":false,"orderChannel":"OJ"}""", "OJ")
        assertEquals(PayOrderActivity::class.java.name, cash.component?.className)
        assertTrue(cash.getStringExtra(PayOrderActivity.EXTRA_KEY_ORDER_INFO)!!.contains("\"C1\""))
        assertEquals("trips", cash.getStringExtra(PayOrderActivity.EXTRA_KEY_FROM_TAB))
    }

    @Test
    fun unpaidOrderNoticeOnHomeAndTripsOpensItsPayPageUntilPaid() {
        PayOrderJobTest.logIn()
        val orderNo = PayOrderJobTest.bookOrder()
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        val tip = main.getString(R.string.trip_fragment_unpaid_tip_2)
        fun opened(label: String): String {
            assertTrue(label, AppTestServers.awaitUntil { label in ComposeTaps.texts(main) })
            while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
            ComposeTaps.tap(main, label)
            return AppTestServers.awaitStarted()!!.text()
        }
        // Home: the card under the search form (its route the order's leg, 北京 -> 海口); its 去支付 opens the order's pay page.
        val notice = ViewModelProvider(main)[HomeViewModel::class.java].payNoticeState
        assertTrue(AppTestServers.awaitUntil { tip in ComposeTaps.texts(main) })
        assertEquals("北京" to "海口", notice.value!!.pendingOrder.let { it.orgName() to it.dstName() })
        assertTrue(opened("去支付").let { it.contains("/book/pay") && it.contains(orderNo) })
        // Trips tab: the same notice's card and its pay button.
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        tabs.selectedItemId = R.id.main_trips
        assertTrue(opened(main.getString(R.string.flight__index__upgradeStatus_0)).let { it.contains("/book/pay") && it.contains(orderNo) })
        // Paid (the stand-in's own call): the next load finds no unpaid order, and the notice goes from both tabs.
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        assertTrue(backend.markPaid(orderNo))
        tabs.selectedItemId = R.id.main_home
        assertTrue("notice gone", AppTestServers.awaitUntil { notice.value == null && tip !in ComposeTaps.texts(main) })
    }

    /** The notice's countdown (1000 ms by 300): each value after the first comes one interval after the one before, and
     *  the flow ends with its last value. */
    @Test
    fun countDownWaitsOneIntervalBeforeEachLaterValue() = kotlinx.coroutines.runBlocking {
        val start = System.nanoTime()
        val times = mutableListOf<Long>()
        CountDownFlow(1000, 300).collect { times += (System.nanoTime() - start) / 1_000_000 }
        val end = (System.nanoTime() - start) / 1_000_000
        assertEquals(4, times.size)
        assertTrue("$times, end $end", times.zipWithNext().all { (a, b) -> b - a >= 300 } && end - times.last() < 300)
    }
}
