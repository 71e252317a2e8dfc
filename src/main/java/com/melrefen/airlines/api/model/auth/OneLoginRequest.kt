/*
 * Carries five optional strings that Gson writes under JSON keys matching their property names.
 */
package com.melrefen.airlines.api.model.auth

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so fields can be set after construction.
 */
data class OneLoginRequest(
    @SerializedName("processId")
    var processId: String?=null,
    @SerializedName("accessToken")
    var accessToken: String?=null,
    @SerializedName("telecomCode")
    var telecomCode: String?=null,
    @SerializedName("operatorCompany")
    var operatorCompany: String?=null,
    @SerializedName("clientType")
    var clientType: String?=null,
)
