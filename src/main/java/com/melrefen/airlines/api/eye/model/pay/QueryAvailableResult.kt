/*
 * Response holding account type codes; null when the key is absent.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class QueryAvailableResult(
    @SerializedName("accountTypeCodes")
    val accountTypeCodes: List<String>? = null
)
