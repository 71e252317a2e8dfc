/*
 * Fetches lottery prizes, live videos and shopping ad tags from the server and maps them into app
 * models. Each call runs inside withRetry and applies the same checks in order: a non-2xx status
 * or a missing body throws HttpException, and a body reporting failure throws ApiThrowable. Only
 * the lottery call treats absent data as an error; the other two return an empty list.
 */
package com.melrefen.airlines.data.repo.activity

import com.melrefen.airlines.api.ActivityApiService
import com.melrefen.airlines.api.model.activity.ShoppingAdTagRequest
import com.melrefen.airlines.api.ms.HnaApiServiceV2
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.ApiLiveVideoToLiveVideoMapper
import com.melrefen.airlines.data.mappers.ApiLotteryPrizeDataToLotteryPrizeMapper
import com.melrefen.airlines.data.mappers.forLists
import com.melrefen.airlines.data.model.activity.LiveVideo
import com.melrefen.airlines.data.model.activity.LotteryPrize
import com.melrefen.airlines.data.model.activity.ShoppingAdTag
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.HttpException
import javax.inject.Inject

class ActivityRemoteDataSource @Inject constructor(
    private val apiService: ActivityApiService,
    private val hnaApiService: HnaApiServiceV2,
    private val lotteryPrizeMapper: ApiLotteryPrizeDataToLotteryPrizeMapper,
    private val liveVideoMapper: ApiLiveVideoToLiveVideoMapper
) {
    suspend fun fetchMyLotteryPrizes(source: Source): List<LotteryPrize> = withRetry {
        val response = hnaApiService.fetchMyLotteryPrizes(source)
        // HTTP-level failures and an empty body both surface as HttpException, keeping them apart
        // from ApiThrowable, which ActivityRepo uses to decide whether to clear its cached list.
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body() ?: throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        // A successful response without data is treated as an error here
        val data = body.data ?: throw ApiThrowable(body, "", null)
        lotteryPrizeMapper.map(data)
    }

    suspend fun fetchLiveVideos(source: Source): List<LiveVideo> = withRetry {
        val response = hnaApiService.fetchLiveVideos(source)
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body() ?: throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        // A null data object or null list becomes an empty list, so a successful response with
        // nothing in it yields no videos rather than an error.
        liveVideoMapper.forLists()(body.data?.list.orEmpty())
    }

    suspend fun fetchShoppingAdTags(request: ShoppingAdTagRequest): List<ShoppingAdTag> =
        withRetry {
            val response = apiService.shoppingAdTag(request)
            if (!response.isSuccessful) throw HttpException(response)
            val body = response.body() ?: throw HttpException(response)
            if (!body.isSuccess) throw ApiThrowable(body)
            // Fields are passed by position, so their order must match the ShoppingAdTag
            // constructor; missing activities give an empty result.
            body.data?.activities.orEmpty().map { activity ->
                ShoppingAdTag(
                    activity.imgUrl,
                    activity.title,
                    activity.activityUrl,
                    activity.jumpType,
                    activity.activityType,
                    activity.userType,
                    activity.isLogin,
                    activity.linkArgs,
                )
            }
        }
}
