/*
 * Fetches user tags for a given request. queryUserTag wraps the request with ApiRequestWrap.data,
 * calls the constructor-supplied service and returns the observable after handleResult. Unlike
 * UserRemoteDataSource.queryUserTag, it does not save the tags.
 */
package com.melrefen.airlines.repo.user

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.UserTagRequest
import com.melrefen.airlines.repo.response.UserTagsResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class QueryUserTagRepo(
    private val hnaApiService: HnaApiService
) {
    fun queryUserTag(request: UserTagRequest): Observable<ApiResponse<UserTagsResponse>> =
        hnaApiService
            .queryUserTag(ApiRequestWrap.data(request))
            .handleResult()
}
