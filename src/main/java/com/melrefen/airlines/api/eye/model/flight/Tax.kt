/*
 * Holds one tax entry of a fare as Gson-mapped, Serializable strings; amount stays text, so
 * callers must parse it before doing arithmetic.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Tax : Serializable {
    @SerializedName("amount")
    var amount: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("name")
    var name: String? = null
}
