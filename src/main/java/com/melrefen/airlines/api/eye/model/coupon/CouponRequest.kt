/*
 * Is the body sent to ask which coupons fit the given itinerary prices, price keys and passengers.
 * flightPriceIds and contact are sent under the keys itineraryPriceIdList and customer. The last
 * three fields default to null, which Gson by default leaves out of the JSON, so callers may omit
 * a coupon choice, contact and special zone.
 */
package com.melrefen.airlines.api.eye.model.coupon

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.eye.model.book.BookContact
import com.melrefen.airlines.api.eye.model.book.BookPassenger

data class CouponRequest(
        @SerializedName("itineraryPriceIdList") val flightPriceIds: List<String>,
        @SerializedName("priceKeys") val priceKeys: List<String>,
        @SerializedName("passengers") val passengers: List<BookPassenger>,
        @SerializedName("chooseCoupon") val chooseCoupon: ChooseCoupon? = null,
        @SerializedName("customer") val contact: BookContact? = null,
        @SerializedName("specialZone") val specialZone: String? = null
)
