/*
 * Groups vouchers into six nullable lists by kind and can count them all together.
 */
package com.melrefen.airlines.api.model.coupon

data class CouponVoucherListInfo (
        var upgradeVouchers: List<CouponVoucherInfo>? = null,
        var freeVouchers: List<CouponVoucherInfo>? = null,
        var benefitVouchers: List<CouponVoucherInfo>? = null,
        var loungeVouchers: List<CouponVoucherInfo>? = null,
        var stayGradeVouchers: List<CouponVoucherInfo>? = null,
        var freeRefundVouchers: List<CouponVoucherInfo>? = null
){
        /**
         * Adds the six list sizes and counts a null list as zero, so two upgrade vouchers with
         * every other list null gives 2.
         */
        fun getTotalVoucherCount(): Int = (upgradeVouchers?.size?:0) + (freeVouchers?.size?:0) + (benefitVouchers?.size?:0)+ (loungeVouchers?.size?:0)+ (stayGradeVouchers?.size?:0) + (freeRefundVouchers?.size?:0)
}
