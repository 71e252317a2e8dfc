/*
 * Names the coupon codes picked under a coupon cache id. Both fields are non-null, so callers must
 * supply each.
 */
package com.melrefen.airlines.api.eye.model.coupon

import com.google.gson.annotations.SerializedName

data class ChooseCoupon(
        @SerializedName("couponCacheId") val couponCacheId: String,
        @SerializedName("couponCodes") val couponCodes: List<String>
)
