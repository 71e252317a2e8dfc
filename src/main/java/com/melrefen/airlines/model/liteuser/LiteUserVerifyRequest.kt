/*
 * Holds the ID card number, first and last name, mobile number and verification code, which Gson
 * writes under the same JSON field names.
 */
package com.melrefen.airlines.model.liteuser

import com.google.gson.annotations.SerializedName

data class LiteUserVerifyRequest(
    @SerializedName("idCardNum")
    var idCardNum: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("verifyCode")
    var verifyCode: String? = null,
)
