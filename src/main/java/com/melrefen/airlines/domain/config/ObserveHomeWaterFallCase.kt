/*
 * Passes the "indexWaterFall" CMS config flow straight through as the home waterfall list, with no
 * time filtering or dispatcher change.
 */
package com.melrefen.airlines.domain.config

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * 首页-瀑布流 配置动态观察
 */
class ObserveHomeWaterFallCase @Inject constructor(private val cmsManager: CmsManager) :
    ObserveUseCase<Unit, List<CmsInfo>>() {

    override fun createObservable(params: Unit): Flow<List<CmsInfo>> {
        return cmsManager.configFlow("indexWaterFall")
    }
}
