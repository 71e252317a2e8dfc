/*
 * Holds one named text entry with its code, id, language and passenger type, all as nullable
 * strings filled by Gson.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

class ReissueFeeDescInfo(
        @SerializedName("code") val code: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("id") val id: String?,
        @SerializedName("language") val language: String?,
        @SerializedName("passengerType") val passengerType: String?
)
