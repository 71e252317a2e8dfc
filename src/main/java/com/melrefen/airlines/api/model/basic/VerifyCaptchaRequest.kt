/*
 * Gson request body for checking a captcha, sending the code as "smscode" and the phone number as
 * "mob".
 */
package com.melrefen.airlines.api.model.basic

import com.google.gson.annotations.SerializedName

data class VerifyCaptchaRequest(
    @SerializedName("smscode")
    val captcha: String,
    @SerializedName("mob")
    val mobile: String,
    @SerializedName("type")
    val type: String
)
