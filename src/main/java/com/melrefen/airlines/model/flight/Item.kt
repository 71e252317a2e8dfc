/*
 * Gson-mapped line item tying a code and description to a flight and passenger, with sale and
 * original amounts.
 */
package com.melrefen.airlines.model.flight

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key matches its property name; the amounts and name are optional and mutable.
 */
data class Item(
    @SerializedName("flightId")
    val flightId: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("des")
    val des: String,
    @SerializedName("passengerId")
    val passengerId: String,
    @SerializedName("saleAmount")
    var saleAmount: String? = null,
    @SerializedName("originalAmount")
    var originalAmount: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("tagAmountFlag")
    var tagAmountFlag: Boolean,
)
