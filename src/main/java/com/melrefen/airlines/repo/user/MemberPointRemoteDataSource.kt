/*
 * Fetches the member's points and level and turns them into a RepoResult. queryMemberPointLevel
 * calls the service with an optional Source, applies handleResult, moves to the computation
 * scheduler and maps each response through toMemberPoint.
 */
package com.melrefen.airlines.repo.user

import com.melrefen.airlines.base.RepoResult
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.user.model.MemberPoint
import com.melrefen.airlines.repo.user.model.MemberPointResponse
import com.melrefen.airlines.repo.user.model.toMemberPoint
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source

import rx.Observable
import rx.schedulers.Schedulers

class MemberPointRemoteDataSource(
    private val hnaApiService: HnaApiService
) {
    internal fun toMemberPoint(response: ApiResponse<MemberPointResponse>): Observable<RepoResult<MemberPoint>> =
        when (val userResponse = response.data) {
            // A response with no data becomes a Failure value instead of an error, so subscribers
            // receive it in onNext.
            null -> Observable.just(RepoResult.Failure("会员积分等级为空"))
            else -> Observable.just(RepoResult.Success(userResponse.toMemberPoint()))
        }

    fun queryMemberPointLevel(source: Source? = null): Observable<RepoResult<MemberPoint>> =
        hnaApiService.queryMemberPointLevel(source = source)
                .handleResult()
                .observeOn(Schedulers.computation())
                .flatMap(this::toMemberPoint)
}
