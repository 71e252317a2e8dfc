package com.zalnolia.melrefen.business.ticket_book.pay_order

import android.widget.TextView
import com.melrefen.airlines.business.order.OrderNavigator
import com.melrefen.airlines.ui.order.PayOrderJobTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 34 (older pay page): after the points booking books an order, OrderNavigator opens the older PayOrderActivity,
 *  whose PayOrderFragment loads the order from the backend stand-in and shows its total, traveller and flight. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class OlderPayOrderJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun bookedOrderOpensTheOlderPayPage() {
        PayOrderJobTest.logIn()
        val orderNo = PayOrderJobTest.bookOrder()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        OrderNavigator.open(host, "bookIndex", OrderInfo.create(false, orderNo))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PayOrderActivity::class.java.name, intent.component?.className)
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, intent).setup().get()
        val total = pay.findViewById<TextView>(R.id.totalAmountView)
        assertTrue("order detail shown: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
            AppTestServers.awaitUntil { total.text.isNotEmpty() })
        assertEquals("¥2280", total.text.toString())            // the stand-in's total for the booked order
        assertEquals("王小明", pay.findViewById<TextView>(R.id.tv_passenger_info).text.toString())
        val go = pay.findViewById<android.view.View>(R.id.goTripView)
        assertEquals("ML1101", go.findViewById<TextView>(R.id.flightNoView).text.toString())
    }

    /** A cash order of a member with points offers points for cash: turning the switch on opens the password area,
     *  titled with the member's points balance. */
    @Test
    fun pointsForCashSwitchShowsTheBalance() {
        PayOrderJobTest.logIn()
        val orderNo = PayOrderJobTest.bookOrder()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        OrderNavigator.open(host, "bookIndex", OrderInfo.create(false, orderNo))
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(AppTestServers.awaitUntil { pay.findViewById<android.widget.Switch>(R.id.switchView) != null })
        pay.findViewById<android.widget.Switch>(R.id.switchView).isChecked = true
        AppTestServers.idle()
        assertTrue(pay.findViewById<TextView>(R.id.passwordTitleView).text.contains("12800"))
    }

    /** An order that can no longer be paid (the stand-in has marked it paid: the test's own call) opens with the
     *  countdown at 00:00 and the pay button unbound. */
    @Test
    fun orderPastPayingShowsNoTimeAndCannotBePaid() {
        PayOrderJobTest.logIn()
        val orderNo = PayOrderJobTest.bookOrder()
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        assertTrue(backend.markPaid(orderNo))
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        OrderNavigator.open(host, "bookIndex", OrderInfo.create(false, orderNo))
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val count = pay.findViewById<TextView>(R.id.tv_pay_time_count)
        assertTrue(AppTestServers.awaitUntil { count.text.toString() == "00:00" })
        assertFalse(pay.fragment.mBtnPayNow.hasOnClickListeners())
    }
}
