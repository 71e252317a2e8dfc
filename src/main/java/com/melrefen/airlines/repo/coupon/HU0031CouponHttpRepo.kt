/*
 * Implements HU0031CouponRepo on BaseRxRetrofitHttpRepo with CouponListInfo as the result type,
 * and queryAvailCoupons is its single request path.
 */
package com.melrefen.airlines.repo.coupon

import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class HU0031CouponHttpRepo :
    BaseRxRetrofitHttpRepo<CouponListInfo>(), HU0031CouponRepo {

    /**
     * The QueryCouponRequest is wrapped in ApiRequest for couponList; cancel(false) runs before
     * prepareAndStart receives the new observable.
     */
    override fun queryAvailCoupons(request: QueryCouponRequest) {
        cancel(false)
        val observable = AppInjector.hnaApiService.couponList(ApiRequest(request))
        prepareAndStart(observable)
    }

}
