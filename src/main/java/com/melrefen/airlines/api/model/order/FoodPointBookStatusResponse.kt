package com.melrefen.airlines.api.model.order

import com.google.gson.annotations.SerializedName

/**
 *
 * {
 * "status": "0"
 * }
 */

data class FoodPointBookStatusResponse(
    /**
     * 状态 0 未预订，1已预订
     */
    @SerializedName("status")
    var status: String
)
