/*
 * Request body pairing an order number with account type codes; orderType uses the shown default
 * unless replaced.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class QueryAvailableRequest(
    @SerializedName("orderType")
    val orderType: String = "APP_UNI_XIANJIN",
    @SerializedName("orderNo")
    val orderNo: String,
    @SerializedName("accountTypeCodes")
    val accountTypeCodes: List<String>,
)
