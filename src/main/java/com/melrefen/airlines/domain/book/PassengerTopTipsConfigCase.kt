package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * 机票预订页乘机人顶部 tips：从 CMS 配置 `tips2` 中按 [CmsInfo.type] 查找文案，
 * 与 [PassengerLongNameTipsConfigCase] 共用同一 CMS 键。
 */
class PassengerTopTipsConfigCase @Inject constructor(
    private val cmsManager: CmsManager,
) : ObserveUseCase<String, CmsInfo?>() {

    /**
     * Matching is by exact type only; any detail range is ignored.
     */
    override fun createObservable(params: String): Flow<CmsInfo?> {
        return cmsManager.configFlow("tips2").map { list ->
            list.firstOrNull { info -> info.type == params }
        }
    }

    /** Asks for the "tips2" config again and starts observing the entry of [type]. */
    fun loadConfig(type: String) {
        cmsManager.fetchCms("tips2")
        invoke(type)
    }

    /**
     * This reads the current cached "tips2" list once instead of observing later updates.
     */
    fun findTip(type: String): CmsInfo? {
        val tips = cmsManager.getCmsCache("tips2")
        return tips.firstOrNull { it.type == type }
    }

    companion object
}
