/*
 * Finds the coupon with the largest amount for an itinerary. Each cabin price point, sub segments
 * included, yields the best coupon of its own first service id and of each sub price point's first
 * service id, and the largest of those wins. A point yields nothing when its adult price is
 * missing or not numeric, or when its service id has no coupon list.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.cabinFlatPricePoionts
import java.math.BigDecimal

// 保留 couponType 为 "0" 的券
fun filterZeroAmountCoupons(coupons: List<AvailableCoupon>, amount: BigDecimal?): List<AvailableCoupon>{
    val result = mutableListOf<AvailableCoupon>()
    for (coupon in coupons) {
        if (coupon.couponType == "0") {
            result.add(coupon)
        }
    }
    return result
}

// 计算一个行程中所有舱等中可用的优惠券，并计算其中金额最大的券
fun bestCouponForItinerary(
    itinerary: AirItinerary,
    couponsByService: Map<String, List<AvailableCoupon>>
): AvailableCoupon? {
    val cabinPoints = itinerary.cabinFlatPricePoionts(subSegmentIncluded = true)
    // Points that yield no coupon are dropped, so an itinerary with none returns null.
    val all = cabinPoints.mapNotNull { point ->
        bestCouponForPoint(point, couponsByService)
    }
    return all.maxByOrNull { it.amount }
}

// 计算当前舱等下，主价和子价中，使用第一个服务ID关联的优惠券，并计算其中金额最大的券
fun bestCouponForPoint(
    point: PricePoint,
    couponsByService: Map<String, List<AvailableCoupon>>
): AvailableCoupon? {
    if (couponsByService.isEmpty() || point.serviceIds.isEmpty()) return null
    // Holds nullable entries because sub price points without a coupon still add null.
    val candidates = mutableListOf<AvailableCoupon?>()
    // main
    val mainServiceId = point.serviceIds.firstOrNull()
    val mainBest = mainServiceId?.let { bestCouponForService(point, it, couponsByService) }
    mainBest?.let { candidates.add(it) }
    // subs
    val subs = point.subPricePoints.map { sub ->
        val sid = sub.serviceIds.firstOrNull()
        sid?.let { bestCouponForService(sub, it, couponsByService) }
    }
    if (subs.isNotEmpty()) {
        candidates.addAll(subs)
    }
    // Null candidates rank as -1, so any coupon with an amount above -1 beats them; if every
    // candidate is null, the result is null.
    return candidates.maxByOrNull { it?.amount ?: BigDecimal(-1) }
}

fun bestCouponForService(
    point: PricePoint,
    serviceId: String,
    couponsByService: Map<String, List<AvailableCoupon>>
): AvailableCoupon? {
    if (couponsByService.isEmpty()) return null
    // A null adult price, or one such as "abc", makes the service yield no coupon even when
    // coupons are listed for it.
    val customPrice = point.adtPrice?.toBigDecimalOrNull() ?: return null
    val list = couponsByService[serviceId] ?: return null
    val filterList = filterZeroAmountCoupons(list, customPrice)
    return filterList.maxByOrNull { it.amount }
}

/**
 * Compute best coupon using first service only.
 */
fun bestCouponForFirstService(
    point: PricePoint,
    couponsByService: Map<String, List<AvailableCoupon>>
): AvailableCoupon? {
    if (couponsByService.isEmpty() || point.serviceIds.isEmpty()) return null
    val firstId = point.serviceIds.firstOrNull() ?: return null
    return bestCouponForService(point, firstId, couponsByService)
}
