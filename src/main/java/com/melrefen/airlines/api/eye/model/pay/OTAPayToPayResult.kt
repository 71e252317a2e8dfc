/*
 * Wraps the returned payment data, null when the response has none.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class OTAPayToPayResult(
    @SerializedName("payData")
    val payData: OTAPayData? = null,
)
