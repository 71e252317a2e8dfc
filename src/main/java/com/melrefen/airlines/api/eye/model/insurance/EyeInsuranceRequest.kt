package com.melrefen.airlines.api.eye.model.insurance

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.eye.model.flight.GoFlightRequest

/**
 * 眼保险请求类实体类
 */
data class EyeInsuranceRequest(
    @SerializedName("passenger")
    val passenger: String? = null,
    @SerializedName("serviceTypeList")
    val serviceTypeList: List<String>,
    @SerializedName("originDestinations")
    val originDestinations: List<GoFlightRequest.OrgDst>,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("specialZone")
    val specialZone: String? = null
)
