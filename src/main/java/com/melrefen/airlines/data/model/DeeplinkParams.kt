/*
 * Holds the subType field that Gson fills from JSON, exposed read-only through getSubType.
 */
package com.melrefen.airlines.data.model

import com.google.gson.annotations.SerializedName

class DeeplinkParams {
    @SerializedName("subType")
    private var subType: String? = null

    fun getSubType(): String? {
        return subType
    }
}
