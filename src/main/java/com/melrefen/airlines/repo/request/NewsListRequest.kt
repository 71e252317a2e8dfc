/*
 * Holds the paging and filter values for a news list query, with Gson names set on the page, size,
 * category and start date fields.
 */
package com.melrefen.airlines.repo.request

import com.google.gson.annotations.SerializedName

data class NewsListRequest(
    @SerializedName("page")
    var page: Int? = null,

    @SerializedName("pageSize")
    var pageSize: Int? = null,

    @SerializedName("categoryCode")
    var categoryCode: String? = null,

    @SerializedName("startDate")
    var startDate: String? = null,

    var loadType: Int? = 1
) {
}
