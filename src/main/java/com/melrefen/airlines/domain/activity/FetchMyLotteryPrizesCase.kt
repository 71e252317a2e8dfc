/*
 * Use case that has the activity repository refresh the user's lottery prizes from the given
 * source, running the call on the IO dispatcher rather than on the caller's dispatcher.
 */
package com.melrefen.airlines.domain.activity

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.activity.ActivityRepo
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * 获取我的奖品。
 */
class FetchMyLotteryPrizesCase @Inject constructor(
    private val activityRepo: ActivityRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<FetchMyLotteryPrizesCase.Params>() {

    override suspend fun execute(parameters: Params) {
        withContext(dispatcherProvider.io) {
            activityRepo.refreshMyLotteryPrizes(
                source = parameters.source,
            )
        }
    }

    /**
     * The source is passed unchanged to the repository.
     */
    data class Params(val source: Source)
}
