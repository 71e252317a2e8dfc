/*
 * Pairs optional paging details with an optional list of news titles.
 */
package com.melrefen.airlines.data.model.message

data class NewsListResponse(
    val page: NewsNewsListPage?,
    val newsTitleList: List<NewsTitle>?
)
