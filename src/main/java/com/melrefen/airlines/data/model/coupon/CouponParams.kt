/*
 * Groups passenger, search, flight, price and chosen-coupon inputs into one Serializable object;
 * the optional fields default to null, except contact.
 */
package com.melrefen.airlines.data.model.coupon

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.model.book.BookPassenger
import com.melrefen.airlines.api.model.contact.Contact
import java.io.Serializable

data class CouponParams(
    val passengers: List<BookPassenger>,
    val eyeSearchId: String,
    val eyeLastFlightId: String,
    val eyePriceIds: List<String>,
    val priceKeys: List<String>,
    val selectedCouponCacheId: String? = null,
    val selectedCouponCodes: List<String>? = null,
    val contact: Contact? = Contact(
        id = 0L,
        name = "示例联系人",
        areacode = "86",
        mobile = "13900000000",
        email = "app@contact.example",
        isDefault = false
    ),
    @SerializedName("specialZone")
    val specialZone: String? = null
) : Serializable
