/*
 * Wraps one optional category string sent under the JSON key "category".
 */
package com.melrefen.airlines.repo.request

import com.google.gson.annotations.SerializedName

data class UserTagRequest(
    @SerializedName("category")
    var category: String? = null
)
