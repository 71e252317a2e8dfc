/*
 * Emits the first "hhcj" CMS entry that CmsHelper.isActiveAt accepts at the current time, or null
 * if none does, recomputed whenever the config list or the timer flow emits.
 */
package com.melrefen.airlines.domain.config

import com.melrefen.airlines.base.utils.nowInShanghai
import com.melrefen.airlines.data.common.TimerManager
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import javax.inject.Inject

/**
 * 首页大屏-动态观察 UseCase
 */
class ObserveHomeFloorLiveCase @Inject constructor(private val cmsManager: CmsManager) :
    ObserveUseCase<Unit, CmsInfo?>() {
    override fun createObservable(params: Unit): Flow<CmsInfo?> {
        return combine(
            cmsManager.configFlow("hhcj"),
            TimerManager.currentTimeFlow
        ) { it, _ ->
            val currentDateTime = nowInShanghai()
            // The timer's value is unused; each tick only rereads nowInShanghai(), so the chosen
            // entry can change without any config update.
            it.firstOrNull { info -> CmsHelper.isActiveAt(info, currentDateTime, false) }
        }
    }
}
