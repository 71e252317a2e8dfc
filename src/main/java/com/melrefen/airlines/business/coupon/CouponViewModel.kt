/*
 * Holds the state of a coupon picker screen. setArguments stores the Bundle that every later
 * lookup reads. loadCoupons sets up the shared selection and publishes the display list to items.
 * loadResult runs the filter over the usable coupons and publishes its outcome to result.
 * setArguments has to come first, because without a Bundle every lookup falls back to null, an
 * empty list or zero passengers.
 */
package com.melrefen.airlines.business.coupon

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.business.coupon.domain.CouponFilter
import com.melrefen.airlines.business.coupon.domain.CouponListMapper
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.CouponInfo
import com.melrefen.airlines.repo.response.CouponListInfo
import com.zalnolia.hnairlib.bean.BeanEntity

class CouponViewModel(private val context: Context,
                      private val listMapper: CouponListMapper,
                      private val filter: CouponFilter,
                      val selection: CouponSelection) : BaseViewModel() {

    private var arguments: Bundle? = null

    private val itemsData = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = itemsData

    private val resultData = MutableLiveData<Result<List<BeanEntity>>>()
    val result: LiveData<Result<List<BeanEntity>>> = resultData

    fun setArguments(arguments: Bundle) {
        // Clears result to null so that a result computed for earlier arguments is not left in
        // place after new ones arrive.
        resultData.setValue(null)
        this.arguments = arguments
    }

    fun loadCoupons() {
        val couponInfo = getCouponInfo()
        val passengerNum = getPassengerNum()
        // The passenger count picks the mode. For example, 2 passengers gives MODE_MULTI, while 0
        // or 1 gives MODE_SINGLE.
        selection.setMode(if (passengerNum > 1) {
            "MODE_MULTI"
        } else {
            "MODE_SINGLE"
        })

        // Seeds the selection only when nothing is selected yet, so calling loadCoupons again
        // keeps the coupons already chosen.
        if (selection.selectedCoupons.isEmpty()) {
            val coupons = couponInfo?.usableCoupons ?: emptyList()
            // Coupons passed in by the caller take priority over automatic preselection. Elements
            // that are not CouponInfo are skipped in the loop below.
            val preSelectedCoupons = arguments?.getSerializable("key_selected_coupons") as? List<*> ?: emptyList<Any>()

            if (!preSelectedCoupons.isEmpty()) {
                for (coupon in preSelectedCoupons) {
                    if (coupon is CouponInfo) {
                        selection.select(coupon)
                    }
                }
            } else {
                // Automatic preselection happens only when there is at least one usable coupon per
                // passenger. For example, 3 passengers with 2 coupons preselects nothing.
                if (coupons.size >= passengerNum) {
                    // Preselect one coupon per passenger until a selection is rejected
                    var index = 0
                    while (index < passengerNum) {
                        if (selection.select(coupons[index])) {
                            index++
                        } else {
                            break
                        }
                    }
                }
            }
        }
        // The mapper receives couponInfo even when it is null, together with the passenger count,
        // and builds the rows shown by the screen.
        itemsData.setValue(listMapper.map(couponInfo, passengerNum))
    }

    fun loadResult() {
        val coupons = getCouponInfo()?.usableCoupons ?: emptyList()
        val passengerNum = getPassengerNum()
        resultData.setValue(filter.filter(coupons, selection, passengerNum))
    }

    private fun getCouponInfo(): CouponListInfo? {
        return arguments?.getSerializable("key_coupon_info")
                as? CouponListInfo
    }

    private fun getPassengerNum(): Int {
        // A missing Bundle or key gives 0. That means single mode, and the preselection loop runs
        // zero times.
        return arguments?.getInt("key_passenger_num", 0) ?: 0
    }

}
