/*
 * Loads activity data from the remote source into the shared local lists that callers observe. The
 * refresh methods swallow every failure: server rejections and guest users reset the list to
 * empty, while any other error, such as an HttpException, leaves the last loaded list in place.
 * Shopping ad tags are not cached and come back empty on any failure.
 */
package com.melrefen.airlines.data.repo.activity

import com.melrefen.airlines.api.model.activity.ShoppingAdTagRequest
import com.melrefen.airlines.data.model.activity.LiveVideo
import com.melrefen.airlines.data.model.activity.LotteryPrize
import com.melrefen.airlines.data.model.activity.ShoppingAdTag
import com.zalnolia.hnairlib.data_repo.server_api.ApiGuestException
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

class ActivityRepo @Inject constructor(
    private val remoteDataSource: ActivityRemoteDataSource,
    private val localDataSource: ActivityLocalDataSource
) {
    /**
     * Each read returns the local source's flow, so collectors see later refreshes without
     * subscribing again.
     */
    val lotteryPrizes: StateFlow<List<LotteryPrize>> get() = localDataSource.getLotteryPrizes()
    val liveVideos: StateFlow<List<LiveVideo>> get() = localDataSource.getLiveVideos()

    suspend fun refreshLiveVideos(source: Source) {
        try {
            localDataSource.setLiveVideos(remoteDataSource.fetchLiveVideos(source))
        } catch (e: Throwable) {
            // Only server rejections and guest users clear the cached list
            if (e is ApiThrowable || e is ApiGuestException) {
                localDataSource.setLiveVideos(emptyList())
            }
        }
    }

    suspend fun refreshMyLotteryPrizes(source: Source) {
        try {
            localDataSource.setLotteryPrizes(remoteDataSource.fetchMyLotteryPrizes(source))
        } catch (e: Throwable) {
            // Only server rejections and guest users clear the cached list
            if (e is ApiThrowable || e is ApiGuestException) {
                localDataSource.setLotteryPrizes(emptyList())
            }
        }
    }

    /**
     * Because every Throwable maps to an empty list, callers cannot tell a failure from a response
     * with no tags.
     */
    suspend fun fetchShoppingAdTags(request: ShoppingAdTagRequest): List<ShoppingAdTag> =
        try {
            remoteDataSource.fetchShoppingAdTags(request)
        } catch (e: Throwable) {
            emptyList()
        }
}
