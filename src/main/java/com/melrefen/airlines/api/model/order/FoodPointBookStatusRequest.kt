/*
 * Request body carrying one order number, serialized by Gson as orderNo.
 */
package com.melrefen.airlines.api.model.order

import com.google.gson.annotations.SerializedName

data class FoodPointBookStatusRequest(
    @SerializedName("orderNo")
    var orderNo: String? = null
)
