/*
 * Gson-mapped holder for one lowest-fare entry; every field is nullable with a null default, so
 * keys missing from the JSON stay null.
 */
package com.melrefen.airlines.api.eye.model.calendar

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The discount is a BigDecimal, so its decimal digits stay exact, while the price is a
 * whole-number Int.
 */
data class EyeAirlinePriceInfo(
    @SerializedName("lowestPrice")
    val lowestPrice: Int? = null,
    @SerializedName("lowestDiscount")
    val lowestDiscount: BigDecimal? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("cabin")
    val cabin: String? = null
)
