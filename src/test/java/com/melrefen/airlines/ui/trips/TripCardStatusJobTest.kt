package com.melrefen.airlines.ui.trips

import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrefen.airlines.ui.coupon.CouponSelectJobTest
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.order.PayOrderJobTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Trips tab: a tapped trip card takes its flight status from the stand-in's (detailNew) before its status page opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TripCardStatusJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun tappedCardTakesTheStandInsFlightStatus() {
        CouponSelectJobTest.logIn()
        val orderNo = PayOrderJobTest.bookOrder()
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        assertTrue(backend.markPaid(orderNo))
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.main_trips
        val trips = ViewModelProvider(main)[TripsViewModelV2::class.java]
        fun card() = trips.tripsStateFlow.value.tripList.singleOrNull()
        assertTrue("trip card", AppTestServers.awaitUntil { card() != null })
        assertNull(card()!!.tripItem.orgStatus) // the trip list gives no flight status
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        ComposeTaps.tap(main, listOfNotNull(card()!!.airlineName, card()!!.flightNo).joinToString(" "))
        val page = AppTestServers.awaitStarted()!!.extras!!.let { b -> b.keySet().joinToString { "${b.get(it)}" } }
        assertTrue(page, page.contains("/fly/detail/"))
        // ML1101 in a week: planned (SCH) by the stand-in's clock, with its status text
        assertTrue("${card()!!.tripItem}", AppTestServers.awaitUntil { card()!!.tripItem.orgStatus == "SCH" })
        assertEquals("计划", card()!!.flightStatus.status)
    }
}
