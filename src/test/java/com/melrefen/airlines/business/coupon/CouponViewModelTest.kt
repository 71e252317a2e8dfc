package com.melrefen.airlines.business.coupon

import android.app.Application
import android.os.Bundle
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.CouponInfo
import com.melrefen.airlines.repo.response.CouponListInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Legacy coupon selection: preselection per passenger, exclusive coupons, the confirmed result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponViewModelTest {

    private fun coupon(id: String, exclusive: String? = null) = CouponInfo().apply {
        couponid = id
        exclusiveDescription = exclusive
    }

    private fun model(passengers: Int, vararg coupons: CouponInfo): CouponViewModel {
        val context = RuntimeEnvironment.getApplication()
        val vm = CouponViewModelFactory(context).create(CouponViewModel::class.java)
        val info = CouponListInfo().apply { usableCoupons = coupons.toList() }
        vm.setArguments(Bundle().apply {
            putSerializable("key_coupon_info", info)
            putInt("key_passenger_num", passengers)
        })
        return vm
    }

    @Test
    fun preselectsOneCouponPerPassengerAndReturnsThem() {
        val a = coupon("A"); val b = coupon("B"); val c = coupon("C")
        val vm = model(2, a, b, c)
        vm.loadCoupons()
        assertEquals(listOf("A", "B"), vm.selection.selectedCoupons.map { it.couponid })
        // tip row + three coupons
        assertEquals(4, vm.items.value!!.size)
        vm.loadResult()
        val result = vm.result.value as Result.Success
        assertEquals(listOf("A", "B"), result.data.map { (it as CouponInfo).couponid })
    }

    @Test
    fun exclusiveCouponReplacesTheOthersAndSingleModeHoldsOne() {
        val a = coupon("A"); val x = coupon("X", "不可与其他券同时使用")
        val vm = model(1, a, x)
        vm.loadCoupons()
        assertEquals(listOf("A"), vm.selection.selectedCoupons.map { it.couponid })
        assertTrue(!vm.selection.hasRoom())
        assertTrue(vm.selection.select(x))
        assertEquals(listOf("X"), vm.selection.selectedCoupons.map { it.couponid })
        assertTrue(!vm.selection.select(a))
    }
}
