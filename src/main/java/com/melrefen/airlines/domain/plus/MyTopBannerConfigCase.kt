/*
 * Picks the top banner item out of the "recommend" CMS config list and emits it again each time
 * that list changes.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * 获取顶部活动位配置（valValue 为 user_sx_member）
 */
class MyTopBannerConfigCase @Inject constructor(private val cmsManager: CmsManager) : ObserveUseCase<Unit, CmsInfo?>() {
    override fun createObservable(params: Unit): Flow<CmsInfo?> {
        // Both conditions must hold and the first match wins. Null is emitted when nothing
        // matches, including for an empty list.
        return cmsManager.configFlow("recommend").map { domain ->
            domain.find { CmsHelper.isRecommendCms(it) && it.valValue == "user_sx_member" }
        }
    }
}
