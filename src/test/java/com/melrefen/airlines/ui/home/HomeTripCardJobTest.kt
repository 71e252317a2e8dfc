package com.melrefen.airlines.ui.home

import androidx.lifecycle.ViewModelProvider
import com.melrefen.airlines.ui.coupon.CouponSelectJobTest
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.order.PayOrderJobTest
import com.melrefen.airlines.ui.trips.TripsViewModelV2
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
import java.time.LocalDate

/** Job 4: the home tab's trip card shows the signed-in user's next trip, from a paid order of the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class HomeTripCardJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun homeTabShowsTheNextTripOfAPaidOrder() {
        CouponSelectJobTest.logIn()
        val orderNo = PayOrderJobTest.bookOrder()
        val backend = AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer
        assertTrue(backend.markPaid(orderNo)) // only the stand-in's own call sets an order paid
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        val trips = ViewModelProvider(main)[TripsViewModelV2::class.java]
        assertTrue("trip card", AppTestServers.awaitUntil(10_000) { trips.homeTripState.value.tripShowState != null })
        val card = trips.homeTripState.value.tripShowState!!
        assertEquals(listOf("ML1101", LocalDate.now().plusDays(7).toString()), listOf(card.flightNo, card.orgDate.toString()))
        assertTrue(trips.homeTripState.value.isLogin)
    }

    /** Signing in a member whose points expire soon, the home tells the login's points-expiry tip. */
    @Test
    fun homeTellsThePointsExpiringSoon() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup()
        PayOrderJobTest.logIn("13700000001")
        val tip = "您有3000积分将于${LocalDate.now().plusDays(20)}过期，请尽快使用"
        assertTrue("tip", AppTestServers.awaitUntil { org.robolectric.shadows.ShadowToast.showedToast(tip) })
    }
}
