/*
 * Turns the CMS tips config into network tip data. Each list emitted by configFlow is passed
 * through AirNetWorkListMapper, giving collectors a map from String keys to AirNetShowInfo.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.model.flight.AirNetShowInfo
import com.melrefen.airlines.repo.config.CmsManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 获取网络提示信息的用例
 */
class GetNetWorkTipCase @Inject constructor(
    private val cmsManager: CmsManager,
    private val mapper: AirNetWorkListMapper
) {

    /**
     * 获取网络提示信息 Flow
     * 当 CMS 数据更新时，会返回新的数据
     */
    suspend fun getNetWorkTipFlow() : Flow<Map<String, AirNetShowInfo>> {
        return cmsManager.configFlow("tips")
            .map { cmsList ->
                mapper.map(cmsList)
            }
    }
}
