/*
 * Gson model holding an optional category, mapped to the JSON key "category".
 */
package com.melrefen.airlines.api.model.user

import com.google.gson.annotations.SerializedName

data class UserTagRequest(
    @SerializedName("category") var category: String? = null,
)
