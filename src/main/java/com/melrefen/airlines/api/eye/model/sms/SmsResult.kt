/*
 * Wraps one nullable tipMsg value, read from the JSON key of the same name.
 */
package com.melrefen.airlines.api.eye.model.sms

import com.google.gson.annotations.SerializedName

data class SmsResult(
    @SerializedName("tipMsg") val tipMsg: String?
)
