/*
 * Use case that has the activity repository refresh live videos from the given source, switching
 * to the IO dispatcher so that the repository call runs off the caller's dispatcher.
 */
package com.melrefen.airlines.domain.activity

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.activity.ActivityRepo
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * 获取直播信息。
 */
class FetchLiveVideoCase @Inject constructor(
    private val activityRepo: ActivityRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) :
    UseCase<FetchLiveVideoCase.Params>() {

    override suspend fun execute(parameters: Params) {
        withContext(dispatcherProvider.io) {
            activityRepo.refreshLiveVideos(
                source = parameters.source,
            )
        }
    }

    /**
     * The source is passed unchanged to the repository.
     */
    data class Params(val source: Source)
}
