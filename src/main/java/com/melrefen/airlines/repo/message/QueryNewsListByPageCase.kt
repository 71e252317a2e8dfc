package com.melrefen.airlines.repo.message

import com.melrefen.airlines.data.model.message.NewsListResponse
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.repo.request.NewsListRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject

class QueryNewsListByPageCase @Inject constructor(private val newsRepo: NewsRepo) : ResultUseCase<NewsListRequest, ApiResponse<NewsListResponse>>() {

    override suspend fun doWork(params: NewsListRequest): ApiResponse<NewsListResponse> {
        return newsRepo.queryNewsListByPage(params)
    }

}
