/*
 * Implements HU0031CouponRepo: queryAvailCoupons builds a QueryCouponRequest from departure,
 * arrival and date, fills the optional fields, and starts couponList through prepareAndStart after
 * cancel(false).
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.HU0031CouponRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.QueryCouponRequest
import com.melrefen.airlines.repo.response.CouponListInfo
import com.melrefen.airlines.repo.response.VerifyPriceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

/**
 * 查询优惠券行为
 */
class HU0031CouponHttpRepo : BaseRxRetrofitHttpRepo<CouponListInfo>(), HU0031CouponRepo {

    override fun queryAvailCoupons(
        itineraryKey: String?,
        departure: String?, arrival: String?,
        rtPPKey: String?,
        date: String?,
        sceneType: String?,
        passengerIds: List<QueryCouponRequest.PassengerId>?,
        segs: List<VerifyPriceInfo.FlightSegInfo>?,
    ) {
        cancel(false)
        prepareAndStart(AppComponent.hnaApiService().couponList(ApiRequest(QueryCouponRequest(departure, arrival, date).apply {
            // itineraryKey, segs and rtPPKey are assigned even when they are null.
            this.itineraryKey = itineraryKey
            this.segs = segs
            // sceneType and passengerIds are assigned only when they are non-null and non-empty,
            // so an empty string or empty list leaves the request's own value in place.
            if (!sceneType.isNullOrEmpty()) {
                this.sceneType = sceneType
            }
            this.rtPPKey = rtPPKey
            if (!passengerIds.isNullOrEmpty()) {
                this.passengerIds = passengerIds
            }
        })))
    }
}
