/*
 * Bundles a passenger, their ID cards, a source and a product code; resultSource serializes as
 * type.
 */
package com.melrefen.airlines.api.model.passenger

import com.google.gson.annotations.SerializedName

data class EditPassengerRequest(
    val passenger: EditPassengerParam,
    val passengerCard: List<EditPassengerIdCard>,
    @SerializedName("type")
    val resultSource: String? = null,
    val productCode: String? = null,
)
