/*
 * Converts a coupon query result into the list model, mapping usable coupons, activities and
 * unusable coupons with their own item mappers and copying the tips and recommendations through.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.coupon.ActivityItem
import com.melrefen.airlines.api.eye.model.coupon.CouponItem
import com.melrefen.airlines.api.eye.model.coupon.CouponResult
import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.data.mappers.utils.EyeActivityItemMapper
import javax.inject.Inject

class EyeCouponResultMapper @Inject constructor(
    private val couponItemMapper: EyeCouponItemMapper,
    private val activityItemMapper: EyeActivityItemMapper,
    private val unusableCouponItemMapper: EyeUnusableCouponItemMapper,
) : Mapper<CouponResult, CouponListInfo> {
    override suspend fun map(input: CouponResult): CouponListInfo {
        // A missing usable or unusable group becomes empty lists, so each mapped list is never
        // null.
        val usableCoupons: List<CouponItem> = input.usableCoupons?.coupons ?: emptyList()
        val activities: List<ActivityItem> = input.usableCoupons?.activities ?: emptyList()
        val unusableCoupons: List<CouponItem> = input.unusableCoupons?.coupons ?: emptyList()
        // Coupons in both lists get the usable group's cache id; usable ones are selectable when
        // available and unusable ones never are. The copy runs after mapping, so these two fields
        // override whatever the item mapper set.
        return CouponListInfo(
            useType = input.useType,
            useTip = input.useTip,
            usableCoupons = usableCoupons.map { couponInfo ->
                couponItemMapper.map(couponInfo).copy(
                    eyeCouponCacheId = input.usableCoupons?.couponCacheId,
                    selectable = couponInfo.available
                )
            },
            usableActivities = activities.map { activityItemMapper.map(it) },
            unusableCoupons = unusableCoupons.map { couponInfo ->
                unusableCouponItemMapper.map(couponInfo).copy(
                    eyeCouponCacheId = input.usableCoupons?.couponCacheId,
                    selectable = false
                )
            },
            unusableTip = input.unusableTip,
            recomCoupons = input.recomCoupons
        )
    }
}
