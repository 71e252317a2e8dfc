/*
 * Send-code response mapped by Gson from seven string fields. Each field is nullable and defaults
 * to null, so a missing key leaves null, and callers must check before use.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class PaySendCodeResult(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("ojErrorCode")
    val ojErrorCode: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("criteria")
    val criteria: String? = null,
    @SerializedName("checkStatus")
    val checkStatus: String? = null
)
