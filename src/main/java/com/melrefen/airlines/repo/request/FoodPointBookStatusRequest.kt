/*
 * Request body that carries only an order number, under the JSON key orderNo.
 */
package com.melrefen.airlines.repo.request

import com.google.gson.annotations.SerializedName

data class FoodPointBookStatusRequest(
        @SerializedName("orderNo")
        var orderNo: String? = null
)
