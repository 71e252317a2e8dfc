/*
 * Reads news data through the injected HnaApiService with two calls, a comment query that sends no
 * caller fields and a paged list query, each returned as an Observable of ApiResponse.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.NewsListRequest
import com.melrefen.airlines.repo.response.NewsCommentResponse
import com.melrefen.airlines.repo.response.NewsListResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class NewsRepo constructor(private val hnaApiService: HnaApiService) {

    fun queryNewsComment(): Observable<ApiResponse<NewsCommentResponse>> {
        // ApiRequestWrap.emptyData() is used because this query takes no parameters from the
        // caller.
        return ApiObservables.observe(hnaApiService.queryNewsComment(ApiRequestWrap.emptyData()))
    }

    fun queryNewsListByPage(request: NewsListRequest): Observable<ApiResponse<NewsListResponse>> {
        // Paging values travel inside NewsListRequest; this method only wraps and forwards it.
        return ApiObservables.observe(hnaApiService.queryNewsListByPage(ApiRequestWrap.data(request)))
    }
}
