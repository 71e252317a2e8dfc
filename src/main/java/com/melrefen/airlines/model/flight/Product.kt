/*
 * Maps one flight product to and from JSON through Gson, keeping count and prices as strings.
 */
package com.melrefen.airlines.model.flight

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.eye.model.book.SeatBlock

/**
 * Every field is nullable; the last three default to null when built in Kotlin, and type is the
 * only reassignable one.
 */
data class Product(
    @SerializedName("type") var type: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("count") val count: String?,
    @SerializedName("totalPrice") val totalPrice: String?,
    @SerializedName("items") val items: List<com.melrefen.airlines.model.flight.Item>?,
    @SerializedName("originalTotalPrice") val originalTotalPrice: String? = null,
    @SerializedName("ancillary") val ancillary: com.melrefen.airlines.model.flight.Ancillary? = null,
    @SerializedName("seats") val seats: List<SeatBlock>? = null
)
