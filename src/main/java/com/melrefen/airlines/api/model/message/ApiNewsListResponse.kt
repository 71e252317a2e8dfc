/*
 * Pairs one page of news titles with its paging counters; either may be null.
 */
package com.melrefen.airlines.api.model.message

data class ApiNewsListResponse(
    val page: ApiNewsNewsListPage? = null,
    val newsTitleList: List<ApiNewsTitle>? = null
)
