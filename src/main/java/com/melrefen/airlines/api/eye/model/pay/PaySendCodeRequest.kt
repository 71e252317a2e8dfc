/*
 * Request body with one optional bankId; default Gson omits it when null.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class PaySendCodeRequest(
    @SerializedName("bankId")
    val bankId: String? = null,
)
