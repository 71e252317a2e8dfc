package com.melrefen.airlines.data.model.plus

/**
 * 非顺心卡持有会员权益展示项
 */
data class ShunxinBenefitDisplayItem(
    /**
     * 权益标题
     */
    val title: String,

    /**
     * 权益副标题
     */
    val subtitle: String,

    /**
     * 权益图标地址
     */
    val iconUrl: String?,
)
