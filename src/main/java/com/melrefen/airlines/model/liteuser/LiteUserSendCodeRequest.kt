/*
 * Carries an ID card number, mobile number, integer type and channel token for a lite-user
 * send-code request, serialized by Gson.
 */
package com.melrefen.airlines.model.liteuser

import com.google.gson.annotations.SerializedName

data class LiteUserSendCodeRequest(
    @SerializedName("idCardNum") var idCardNum: String? = null,
    @SerializedName("mobile") var mobile: String? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("channelToken") var channelToken: String? = null
)
