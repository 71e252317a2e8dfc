/*
 * Carries the Alipay app order string, null when the response omits it.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class AlipayAppPayData(
    @SerializedName("orderInfo")
    val orderInfo: String? = null,
)
