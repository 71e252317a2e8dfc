/*
 * Keeps the latest lottery prizes and live videos in memory as two StateFlows that start empty.
 * Setters replace a whole list, getters hand out the flows, and clear empties both. Being
 * @Singleton, every injected user shares the same lists.
 */
package com.melrefen.airlines.data.repo.activity

import com.melrefen.airlines.data.model.activity.LiveVideo
import com.melrefen.airlines.data.model.activity.LotteryPrize
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class ActivityLocalDataSource @Inject constructor() {
    private val lotteryPrizes = MutableStateFlow<List<LotteryPrize>>(emptyList())
    private val liveVideos = MutableStateFlow<List<LiveVideo>>(emptyList())

    /**
     * The update lambda ignores the old value, so this is a full replacement, and a list equal to
     * the current one emits nothing new to collectors.
     */
    fun setLotteryPrizes(list: List<LotteryPrize>) = lotteryPrizes.update { list }
    fun setLiveVideos(list: List<LiveVideo>) = liveVideos.update { list }

    fun getLotteryPrizes(): StateFlow<List<LotteryPrize>> = lotteryPrizes
    fun getLiveVideos(): StateFlow<List<LiveVideo>> = liveVideos.asStateFlow()

    fun clear() {
        setLotteryPrizes(emptyList())
        setLiveVideos(emptyList())
    }
}
