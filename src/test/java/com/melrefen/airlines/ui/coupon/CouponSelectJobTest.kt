package com.melrefen.airlines.ui.coupon

import android.app.Activity
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.domain.coupon.CouponsBookPresenter
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.data.repo.auth.AuthRepo
import dagger.hilt.android.EntryPointAccessors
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

/** Booking form -> coupons of the signed-in user from the backend stand-in -> CouponSelectActivity lists them; the
 *  ticked coupon goes back to the booking form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class CouponSelectJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        /** Signs the stand-in's user in through the app's login repository (the one UserManager holds; the pin is
         *  RSA-encrypted with the key AppTestServers' setting names). The app reaches its user two ways, Hilt's
         *  component of this Application and AppInjector's process-wide one (the first Application in this JVM):
         *  the user signs in on each. */
        fun logIn() {
            listOf(EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).userManager(),
                AppComponent.userManager()).distinct().forEach { users ->
                val auth = users.javaClass.getDeclaredField("authRepo").apply { isAccessible = true }.get(users) as AuthRepo
                AppTestServers.runOffMain { auth.login("13800000001", "pass1234", null) }
                assertTrue("login", users.isLogin())
            }
        }
    }

    @Test
    fun bookingCouponsFromBackendAreListed() {
        logIn()
        var info: CouponListInfo? = null
        val request = QueryCouponRequest(shoppingKey = "SK1", goPPKey = "PP1", lowestFare = "600")
        CouponsBookPresenter().apply {
            setView(object : CouponsBookView {
                override fun showCouponList(couponListInfo: CouponListInfo) { info = couponListInfo }
                override fun showEmptyView() {}
                override fun showError(throwable: Throwable) { throw AssertionError(throwable) }
                override fun showLoading() {}
                override fun hideLoading() {}
            })
        }.queryAvailCoupons(request)
        assertTrue("coupon list", AppTestServers.awaitUntil { info != null })

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The booking form hands over its chosen passengers: one adult.
        val adult = PassengerInfoWrapper(Passenger(PassengerSource.NORMAL, key = "P1", passengerType = "ADT", surnameCn = "王", nameCn = "小明"), 0)
        CouponSelectActivity.startActivityForResult(host, 205, request, arrayListOf(adult), info, null, null)
        val screen = Robolectric.buildActivity(CouponSelectActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(AppTestServers.awaitUntil { screen.couponAdapter.items.any { it is CouponItemState } })
        assertEquals(listOf("CP1001"), screen.couponAdapter.items.filterIsInstance<CouponItemState>().map { it.coupon.couponid })
        assertEquals(2, screen.couponAdapter.items.filterIsInstance<com.melrefen.airlines.api.model.coupon.CouponUnAvailInfo>().size)

        // With one passenger the first usable coupon comes ticked; confirming hands it back to the booking form.
        screen.confirmBtn.performClick()
        assertTrue("back to the booking form", AppTestServers.awaitUntil { screen.isFinishing })
        @Suppress("UNCHECKED_CAST")
        val chosen = shadowOf(screen).resultIntent.getSerializableExtra(CouponSelectActivity.KEY_SELECTED_COUPONS) as List<CouponInfo>
        assertEquals(listOf("CP1001"), chosen.map { it.couponid })
    }
}
