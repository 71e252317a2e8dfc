/*
 * Request body pairing an order number with its OrderChannel; both fields are optional and
 * Gson-serialized.
 */
package com.melrefen.airlines.api.model.order

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.data.model.OrderChannel

data class FoodPointCanBookRequest(
    @SerializedName("orderNo")
    var orderNo: String? = null,

    @SerializedName("orderChannel")
    var orderChannel: OrderChannel? = null
)
