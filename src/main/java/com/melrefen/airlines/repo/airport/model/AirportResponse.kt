/*
 * Gson model for one airport record, with fields matching Airport one for one. Gson fills it by
 * JSON key, so the annotations and not the Kotlin names decide the mapping.
 */
package com.melrefen.airlines.repo.airport.model

import com.google.gson.annotations.SerializedName

data class AirportResponse(
    @SerializedName("airportShortCut")
    val airportShortcut: String? = null,
    @SerializedName("airportWeight")
    val airportWeight: String? = null,
    @SerializedName("city")
    val city: String,
    @SerializedName("cityEn")
    val cityEn: String? = null,
    @SerializedName("cityWeight")
    val cityWeight: String? = null,
    @SerializedName("code")
    val code: String,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("headLetter")
    val headLetter: String? = null,
    @SerializedName("hot")
    val hot: String? = null,
    @SerializedName("inter")
    val inter: Boolean,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("nameEn")
    val nameEn: String? = null,
    @SerializedName("pinyin")
    val pinyin: String? = null,
    @SerializedName("shortCut")
    val shortcut: String? = null
)
