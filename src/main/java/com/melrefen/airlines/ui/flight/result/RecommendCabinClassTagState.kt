package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.CabinClass

/**
 * 推荐舱位标签状态
 */
data class RecommendCabinClassTagState(
    val cabinClass: CabinClass,
    val logoUrl: String? = null,
    /**
     * 背景色列表
     */
    val backgroundColors: List<Int> = emptyList(),
    /**
     * 标签文本
     */
    val text: String,
    /**
     * 标签文本颜色
     */
    val textColor: Int,
    /**
     * 价格文本（可选）
     */
    val price: String? = null,
    /**
     * 价格颜色
     */
    val priceColor: Int,
)
