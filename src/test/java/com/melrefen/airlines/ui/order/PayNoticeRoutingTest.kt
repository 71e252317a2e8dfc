package com.melrefen.airlines.ui.order

import android.app.Activity
import android.content.Intent
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.model.pay.PayNotice
import com.zalnolia.hnairlib.wrap.GsonWrap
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

/** Where a pending order's pay notice leads: air-eye orders to the H5 pay page (train or flight), points-exchange
 *  orders to the points pay page, other orders to the native pay page with their number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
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
}
