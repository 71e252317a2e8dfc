/*
 * Gson model of a news list reply: paging details plus notice titles, both nullable.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class NewsListResponse(
    @SerializedName("page")
    var page: NewsListPageResponse? = null,
    /*公告信息*/
    @SerializedName("newsTitleList")
    var newsTitleList: List<NewsNoticeInfo.NewsTitleDTO>? = null

)
