/*
 * Gson maps the JSON "info" array into a list of special-price ticket entries.
 */
package com.melrefen.airlines.api.eye.model.calendar

import com.google.gson.annotations.SerializedName

data class EyeSpecialPriceTicketResponse(
    /**
     * 返回结果
     */
    @SerializedName("info")
    val info: List<EyeSpecialPriceTicketInfo>
)
