/*
 * Loads the user profile and tags from the API service and stores each result locally.
 * queryUserInfo and queryUserTag both apply handleResult, switch to the computation scheduler,
 * convert through toUser or toUserTag, and then save the value in LoginLocalDataSource.
 * queryUserInfo also passes the user to HnaAnalytics.
 */
package com.melrefen.airlines.repo.user

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.domain.analytics.HnaAnalytics
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.login.LoginLocalDataSource
import com.melrefen.airlines.repo.request.UserTagRequest
import com.melrefen.airlines.repo.response.UserTagsResponse
import com.melrefen.airlines.repo.user.model.User
import com.melrefen.airlines.repo.user.model.UserResponse
import com.melrefen.airlines.repo.user.model.toUser
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source

import rx.Observable
import rx.schedulers.Schedulers

class UserRemoteDataSource(
    private val hnaApiService: HnaApiService,
    private val loginLocalDataSource: LoginLocalDataSource,
    private val hnaAnalytics: HnaAnalytics
) {
    internal fun toUser(response: ApiResponse<UserResponse>): Observable<User> =
        when (val userResponse = response.data) {
            // Missing data becomes an ApiThrowable error built with "empty_user", so subscribers
            // get onError and the saving step in queryUserInfo's doOnNext is skipped.
            null -> Observable.error(ApiThrowable(response, "empty_user", "用户信息为空"))
            else -> {
                // The systime from the response envelope is copied onto the user response before
                // toUser runs.
                userResponse.systemTime = response.systime
                Observable.just(userResponse.toUser())
            }
        }

    internal fun toUserTag(response: ApiResponse<UserTagsResponse>): Observable<UserTagsResponse> =
        if (response.isSuccess.not() || response.data == null) {
            Observable.error(ApiThrowable(response, "", "用户标签为空"))
        } else {
            Observable.just(response.data)
        }


    fun queryUserInfo(source: Source? = null): Observable<User> = hnaApiService.queryUserInfo(source = source)
        .handleResult()
        .observeOn(Schedulers.computation())
        .flatMap(this::toUser)
        .doOnNext { user ->
            // 每当查询到用户信息之后，立即缓存
            loginLocalDataSource.save(user)
            hnaAnalytics.setUser(user)
        }

    fun queryUserTag(source: Source? = null): Observable<UserTagsResponse> =
        hnaApiService.queryUserTag(request = ApiRequestWrap.data(UserTagRequest()), source = source)
            .handleResult()
            .observeOn(Schedulers.computation())
            .flatMap(this::toUserTag)
            .doOnNext { response ->
                loginLocalDataSource.saveUserTags(response = response)
            }
}
