package com.melrefen.airlines.ui.coupon

import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The coupon picker's rules: one coupon per passenger, coupons held together must match, passenger scopes. */
class CouponSelectorRulesTest {
    private fun pax(key: String, type: String) = PassengerInfoWrapper(Passenger(PassengerSource.NORMAL, key = key, passengerType = type))
    private fun coupon(id: String, denomination: String = "100", scope: String? = null) =
        CouponInfo(couponid = id, denomination = denomination, passengerScope = scope)

    @Test
    fun onePassengerHoldsOneCouponAndTappingItAgainReleasesIt() {
        val selector = CouponSelector(listOf(pax("A", "ADT"), pax("B", "ADT")))
        assertTrue(selector.trySelect(coupon("C1"), "A"))
        assertTrue(selector.trySelect(coupon("C2"), "A")) // replaces C1
        assertEquals(listOf("C2"), selector.selectedCouponIds)
        assertTrue(selector.trySelect(coupon("C2"), "A")) // released
        assertNull(selector.getCouponIdByPassenger("A"))
        assertTrue(selector.selectedDenominations.isEmpty())
    }

    @Test
    fun couponsHeldTogetherMustShareTheDenomination() {
        val selector = CouponSelector(listOf(pax("A", "ADT"), pax("B", "ADT")))
        selector.trySelect(coupon("C1", "100"), "A")
        assertFalse(selector.trySelect(coupon("C2", "50"), "B"))
        assertTrue(selector.trySelect(coupon("C3", "100"), "B"))
        // With one passenger the mixing rule does not apply.
        val single = CouponSelector(listOf(pax("A", "ADT")))
        single.select(coupon("C1", "100"), "A")
        assertTrue(single.isCouponAllowed(coupon("C2", "50"), "A"))
    }

    @Test
    fun childOnlyCouponIsRefusedForAnAdult() {
        val selector = CouponSelector(listOf(pax("A", "ADT"), pax("K", "CHD")))
        assertFalse(selector.trySelect(coupon("C1", scope = "CHD"), "A"))
        assertTrue(selector.trySelect(coupon("C1", scope = "CHD"), "K"))
    }
}
