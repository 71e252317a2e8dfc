/*
 * Holds one benefit record that Gson reads from or writes to JSON, binding each property to the
 * key in its SerializedName annotation.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * Six properties are fixed at construction, while addition and additionName are nullable, default
 * to null, and can be changed afterwards.
 */
class Benefit(
    @SerializedName("code")
    val code: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("text")
    val text: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("language")
    val language: String,

    @SerializedName("passengerType")
    val passengerType: String,

    @SerializedName("addition")
    var addition: String? = null,

    @SerializedName("additionName")
    var additionName: String? = null
)
