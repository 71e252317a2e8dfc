/*
 * Wraps the required search text as its only Gson-serialized field.
 */
package com.melrefen.airlines.repo.request

import com.google.gson.annotations.SerializedName

data class SearchRequest(
    @SerializedName("searchContent")
    var searchContent: String,
)
