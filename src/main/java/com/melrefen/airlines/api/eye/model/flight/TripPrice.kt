/*
 * Holds the base fare of one trip; index stays 0 when the key is absent from JSON.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TripPrice : Serializable {
    @SerializedName("index")
    var index = 0

    @SerializedName("baseFare")
    var baseFare: String? = null
}
