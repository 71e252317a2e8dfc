/*
 * Carries an account record mapped to JSON by Gson, each key spelled the same as its property,
 * wthdraw included.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * Only balance is numeric and defaults to null, so Kotlin callers must pass every other field.
 */
data class AccountInfo(

        @SerializedName("accountTypeCode")
        var accountTypeCode: String?,
        @SerializedName("freeze")
        var freeze: String?,
        @SerializedName("balance")
        var balance: Double? = null,
        @SerializedName("pending")
        var pending: String?,
        @SerializedName("disabled")
        var disabled: String?,
        @SerializedName("consume")
        var consume: String?,
        @SerializedName("wthdraw")
        var wthdraw: String?
)
