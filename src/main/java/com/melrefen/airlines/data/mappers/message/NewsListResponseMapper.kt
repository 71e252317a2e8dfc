/*
 * Converts an API news list response into the data-layer model, copying each title and the page
 * counters.
 */
package com.melrefen.airlines.data.mappers.message

import com.melrefen.airlines.api.model.message.ApiNewsListResponse
import com.melrefen.airlines.data.mappers.Mapper
import com.melrefen.airlines.data.model.message.NewsListResponse
import com.melrefen.airlines.data.model.message.NewsNewsListPage
import com.melrefen.airlines.data.model.message.NewsTitle
import javax.inject.Inject

class NewsListResponseMapper @Inject constructor() : Mapper<ApiNewsListResponse, NewsListResponse> {

    override suspend fun map(input: ApiNewsListResponse): NewsListResponse {
        // Stays empty when the title list is null or empty, so the result list is never null.
        val newsTitles = mutableListOf<NewsTitle>()
        input.newsTitleList?.let {
            if (it.isNotEmpty()) {
                // A null id becomes -1; the other title fields are copied as they are.
                newsTitles.addAll(it.map { item ->
                    NewsTitle(
                        item.id ?: -1, item.titleName, item.createTime, item.isUnRead,
                        item.categoryCode
                    )
                })
            }
        }
        // A null page still yields a page object, with all four of its fields null.
        return NewsListResponse(NewsNewsListPage(input.page?.total, input.page?.pageSize,
            input.page?.currentPage, input.page?.pageCount), newsTitles)
    }
}
