package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.repo.response.CmsInfo

/**
 * 推荐 Plus 标签状态
 */
data class RecommendPlusTagState(
    val text: String?,
    val textColor: Int,
    val subText: String?,
    val subTextColor: Int,
    /**
     * 背景色列表
     */
    val backgroundColors: List<Int> = emptyList(),
    val logoUrl: String? = null,
    val state: CmsInfo? = null,
)
