/*
 * Request that lists the product codes to query, with an optional special zone.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

/**
 * Both fields may be null, and by default Gson leaves null fields out of the serialized JSON.
 */
data class GetXProductRequest(
    @SerializedName("queryProductCodes")
    val queryProductCodes: List<ProductCode>?,
    @SerializedName("specialZone")
    val specialZone: String? = null,
)
