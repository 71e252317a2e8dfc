package com.melrefen.airlines.ui.order

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.model.order.OrderInfo
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The pay page offers the paid services the stand-in finds for the order: ML1101 serves a meal, so the paid-meal row
 *  shows; its Y cabin names no paid baggage, so no baggage row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class PaidServiceRowsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun mealRowShownOnlyForServicesTheOrderOffers() {
        PayOrderJobTest.logIn()
        val orderNo = PayOrderJobTest.bookOrder()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PayOrderManager.startPayOrderActivity(host, "bookIndex", OrderInfo.create(true, orderNo).apply { setApiSource(ApiSource.EYE) })
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue("meal row", AppTestServers.awaitUntil { pay.findViewById<android.view.View>(R.id.meal_status_view) != null })
        assertNull(pay.findViewById<android.view.View>(R.id.baggage_status_view))
    }
}
