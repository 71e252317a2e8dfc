/*
 * Request body that asks for one extra product's details by offer item code.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

/**
 * offerItemCode has no annotation, so Gson uses the property name as the key.
 */
data class GetXProductDetailRequest(
    val offerItemCode: String,
    @SerializedName("specialZone")
    val specialZone: String? = null,
)
