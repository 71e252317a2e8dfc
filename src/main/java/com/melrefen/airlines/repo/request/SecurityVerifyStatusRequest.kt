/*
 * Every field has a default, so a no-argument instance sends fixed bisType, verifyType and
 * xcxVerify values.
 */
package com.melrefen.airlines.repo.request

import com.google.gson.annotations.SerializedName

data class SecurityVerifyStatusRequest(
    @SerializedName("bisType")
    val bisType: String = "riskVerifyLifted",
    @SerializedName("verifyType")
    val verifyType: Int = 5,
    @SerializedName("xcxVerify")
    val xcxVerify: String = "Y",

)
