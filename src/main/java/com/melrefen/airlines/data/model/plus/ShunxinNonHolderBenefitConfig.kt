package com.melrefen.airlines.data.model.plus

/**
 * 非顺心卡持有会员权益配置
 */
data class ShunxinNonHolderBenefitConfig(

    /**
     * PLUS顶部图标
     */
    val headerImageUrl: String?,

    /**
     * 推广描述
     */
    val promoDesc: String?,

    /**
     * 权益列表描述
     */
    val benefits: List<ShunxinBenefitDisplayItem>
)
