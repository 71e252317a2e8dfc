/*
 * Gson maps the JSON field totalAmount onto one Int value.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class PayAmount(
    @SerializedName("totalAmount")
    val totalAmount: Int
)
