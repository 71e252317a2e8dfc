/*
 * Holds one reduction's amount and name, both as nullable strings.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

class PsgReductionInfo(
        @SerializedName("amount") val amount: String?,
        @SerializedName("name") val name: String?
)
