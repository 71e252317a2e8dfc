/*
 * Runs the news notice query as a ResultUseCase, so doWork only forwards the source from Params to
 * the injected NewsNoticeHttpRepo.
 */
package com.melrefen.airlines.repo.message

import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.melrefen.airlines.data.model.message.NewsListResponse
import javax.inject.Inject

class NewsNoticeCase @Inject constructor(private val newsNoticeHttpRepo: NewsNoticeHttpRepo) :
    ResultUseCase<NewsNoticeCase.Params, ApiResponse<NewsListResponse>>() {

    override suspend fun doWork(params: Params): ApiResponse<NewsListResponse> {
        return newsNoticeHttpRepo.queryNewsNotice(params.source)
    }

    /**
     * source defaults to null and reaches queryNewsNotice unchanged.
     */
    class Params(val source: Source? = null)
}
