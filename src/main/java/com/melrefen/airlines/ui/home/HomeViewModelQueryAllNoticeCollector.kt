/*
 * Collects notice query responses and writes their data into the view model's news list.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.data.model.message.NewsListResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

class HomeViewModelQueryAllNoticeCollector(
    private val model: HomeViewModel,
) : FlowCollector<ApiResponse<NewsListResponse>?> {
    override suspend fun emit(value: ApiResponse<NewsListResponse>?) {
        // A null response, or a response without data, sets the list to null.
        model.newsListLiveData.value = value?.data
    }
}
