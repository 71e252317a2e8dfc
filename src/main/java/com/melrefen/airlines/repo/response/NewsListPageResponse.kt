/*
 * Gson model of the paging block in a news list reply; each field stays null when missing.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class NewsListPageResponse(
    /*总计*/   @SerializedName("total") var total: Int? = null, /*每页大小*/
    @SerializedName("pageSize") var pageSize: Int? = null,
    /*当前页*/  @SerializedName("currentPage") var currentPage: Int? = null,
    /*总页数*/   @SerializedName("pageCount") var pageCount: Int? = null


)
