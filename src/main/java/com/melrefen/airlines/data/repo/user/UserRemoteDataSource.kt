/*
 * Fetches member points, FFP data, profile and tags from UserApiService, each call wrapped in
 * withRetry. All four methods check the response the same way. A non-successful HTTP status or a
 * null body throws retrofit2.HttpException. A body whose isSuccess is false throws an ApiThrowable
 * built from it, and a null data payload throws ApiThrowable too. Only after a result has been
 * built does each method call authRepo.ensureLoggedIn, so any failed check skips that call.
 */
package com.melrefen.airlines.data.repo.user

import com.melrefen.airlines.api.UserApiService
import com.melrefen.airlines.api.model.user.UserFfpResponse
import com.melrefen.airlines.api.model.user.UserProfileResponse
import com.melrefen.airlines.api.model.user.UserTagRequest
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.UserMemberPointMapper
import com.melrefen.airlines.data.mappers.UserTagMapper
import com.melrefen.airlines.data.mappers.forLists
import com.melrefen.airlines.data.model.user.MemberPoint
import com.melrefen.airlines.data.model.user.UserTag
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject

class UserRemoteDataSource @Inject constructor(
    private val apiService: UserApiService,
    private val userTagMapper: UserTagMapper,
    private val memberPointMapper: UserMemberPointMapper,
    private val authRepo: AuthRepo,
) {

    /**
     * Maps the payload through memberPointMapper; source goes to the API call as given.
     */
    suspend fun getMemberPoint(source: Source?): MemberPoint {
        return withRetry {
            val response = apiService.queryMemberPointLevel(source)
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    if (data.isSuccess) {
                        // A null payload throws ApiThrowable with an empty code and a null
                        // message, unlike the FFP and profile methods, which pass their own codes.
                        val point = data.data?.let { memberPointMapper.map(it) }
                            ?: throw ApiThrowable(data, "", null)
                        authRepo.ensureLoggedIn()
                        // The labeled return hands the mapped point back as the value of the
                        // withRetry block.
                        return@withRetry point
                    } else {
                        throw ApiThrowable(data)
                    }
                } else {
                    // A successful status with a null body throws the same exception type as a
                    // failed status, so callers cannot tell the two cases apart by type.
                    throw retrofit2.HttpException(response)
                }
            } else {
                throw retrofit2.HttpException(response)
            }
        }
    }

    suspend fun getUserFfp(
        forceRefresh: Boolean,
        source: Source?
    ): UserFfpResponse {
        return withRetry {
            // forceRefresh travels inside a UserRequest body rather than as a separate argument.
            val response = apiService.queryUserFfp(com.melrefen.airlines.api.model.user.UserRequest(forceRefresh), source)
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    if (data.isSuccess) {
                        // apply sets the envelope's systime on the payload and returns that
                        // payload, so the caller gets the server time alongside the FFP data.
                        val ffp = data.data?.apply { systemTime = data.systime }
                            ?: throw ApiThrowable(data, "empty_user_ffp", "用户 FFP 信息为空")
                        authRepo.ensureLoggedIn()
                        // As the last expression of the block, this is the value withRetry
                        // returns.
                        ffp
                    } else {
                        throw ApiThrowable(data)
                    }
                } else {
                    throw retrofit2.HttpException(response)
                }
            } else {
                throw retrofit2.HttpException(response)
            }
        }
    }

    suspend fun getUserProfile(
        forceRefresh: Boolean,
        source: Source?
    ): UserProfileResponse {
        return withRetry {
            val response = apiService.queryUserProfile(com.melrefen.airlines.api.model.user.UserRequest(forceRefresh), source)
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    if (data.isSuccess) {
                        // The profile gets the envelope's systime the same way as the FFP payload.
                        val profile = data.data?.apply { systemTime = data.systime }
                            ?: throw ApiThrowable(data, "empty_user_profile", "用户基本资料为空")
                        authRepo.ensureLoggedIn()
                        profile
                    } else {
                        throw ApiThrowable(data)
                    }
                } else {
                    throw retrofit2.HttpException(response)
                }
            } else {
                throw retrofit2.HttpException(response)
            }
        }
    }

    /**
     * With both defaults null, the request goes out with no category and no source.
     */
    suspend fun getUserTags(
        category: String? = null,
        source: Source? = null
    ): List<UserTag> {
        return withRetry {
            val response = apiService.queryUserTag(UserTagRequest(category), source)
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    if (data.isSuccess) {
                        // A missing payload throws, but a null userTags list becomes empty, so a
                        // successful response without tags returns an empty list.
                        val tags = (data.data ?: throw ApiThrowable(data, "", null)).userTags ?: emptyList()
                        // Tags whose code is null or blank are dropped before mapping; for
                        // example, three tags where one has code "" yield two mapped tags.
                        val filtered = tags.filter { !it.code.isNullOrBlank() }
                        // forLists turns the single-item mapper into a function over the whole
                        // filtered list.
                        val result = userTagMapper.forLists()(filtered)
                        authRepo.ensureLoggedIn()
                        return@withRetry result
                    } else {
                        throw ApiThrowable(data)
                    }
                } else {
                    throw retrofit2.HttpException(response)
                }
            } else {
                throw retrofit2.HttpException(response)
            }
        }
    }
}
