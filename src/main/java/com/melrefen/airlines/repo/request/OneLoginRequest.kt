/*
 * Holds five nullable strings that Gson maps to the JSON keys named in @SerializedName; each
 * defaults to null, so an instance builds with no arguments.
 */
package com.melrefen.airlines.repo.request

import com.google.gson.annotations.SerializedName

data class OneLoginRequest(
    @SerializedName("processId")
    var processId: String? = null,
    @SerializedName("accessToken")
    var accessToken: String? = null,
    @SerializedName("telecomCode")
    var telecomCode: String? = null,
    @SerializedName("operatorCompany")
    var operatorCompany: String? = null,
    @SerializedName("clientType")
    var clientType: String? = null
)
