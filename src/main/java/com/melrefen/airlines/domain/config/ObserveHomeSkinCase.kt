/*
 * Emits the first "indexSkin" CMS entry that CmsHelper.isActiveAt accepts at the present time, or
 * null when none match. combine emits nothing until both the config and timer flows have emitted
 * once.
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
 * 首页-换肤动态观察 UseCase
 */
class ObserveHomeSkinCase @Inject constructor(private val cmsManager: CmsManager) :
    ObserveUseCase<Unit, CmsInfo?>() {

    override fun createObservable(params: Unit): Flow<CmsInfo?> {
        return combine(
            cmsManager.configFlow("indexSkin"),
            TimerManager.currentTimeFlow
        ) { it, _ ->
            val currentDateTime = nowInShanghai()
            // The config list order settles ties, since firstOrNull returns the earliest active
            // entry; a timer tick only forces the clock to be read again.
            it.firstOrNull { info -> CmsHelper.isActiveAt(info, currentDateTime, false) }
        }
    }
}
