/*
 * Reads the send-code reply, whose ffpUser flag stays null when absent.
 */
package com.melrefen.airlines.model.liteuser

import com.google.gson.annotations.SerializedName

data class LiteUserSendCodeResponse(
    @SerializedName("ffpUser") var ffpUser: Boolean? = null
)
