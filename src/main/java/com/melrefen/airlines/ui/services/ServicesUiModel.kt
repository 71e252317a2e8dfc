/*
 * Immutable bundle of the services screen's item, sub-type and tab lists, tab positions, service
 * map and optional extra item, all defaulting to empty or null.
 */
package com.melrefen.airlines.ui.services

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.services.view.ServiceMap

data class ServicesUiModel(
    val itemList: List<CmsInfo> = emptyList(),
    val subTypeList: List<CmsInfo> = emptyList(),
    val tabList: List<String> = emptyList(),
    val tabPositions: List<Int> = emptyList(),
    val serviceMap : ServiceMap = ServiceMap(),
    val moreItem: CmsInfo? = null
)
