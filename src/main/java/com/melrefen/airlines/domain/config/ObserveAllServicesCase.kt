package com.melrefen.airlines.domain.config

import com.melrefen.airlines.repo.response.CmsInfo

// 全部服务卡片判断
fun isAllServicesCard(it: CmsInfo): Boolean =
    (it.type == "more" || it.type == "home") && !it.hallSubType.isNullOrBlank()
            && "F_MORE" != it.valValue

/**
 * Matched by type alone; other fields are not checked.
 */
fun isHallSubType(it: CmsInfo): Boolean = it.type == "hall-subType"
