/*
 * Toggles the shared timer from CMS updates: a non-null CMS config starts TimerManager and a null
 * one stops it, on every emission.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.data.common.TimerManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

object CmsInfoCollector : FlowCollector<CmsInfo?> {
    override suspend fun emit(value: CmsInfo?) {
        "首页直播配置有更新:$value"
        if (value != null) {
            TimerManager.startTimer()
        } else {
            TimerManager.stopTimer()
        }
    }
}
