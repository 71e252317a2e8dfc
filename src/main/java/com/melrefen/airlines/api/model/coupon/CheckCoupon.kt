/*
 * Result of checking one coupon; private setters block assignment from outside, so Gson fills the
 * fields by reflection.
 */
package com.melrefen.airlines.api.model.coupon

import com.google.gson.annotations.SerializedName

class CheckCoupon {
    var coupon: CouponInfo? = null
        private set
    var invalidReason: String? = null
        private set
    /**
     * Stored under the JSON key promotionCode.
     */
    @SerializedName("promotionCode")
    var redeemCode: String? = null
        private set
    var valid = false
        private set
}
