package com.melrefen.airlines.ui.home.floor

/**
 * @property pType 会员类型
 */
data class FlyerState(
    val title: String,
    val subTitle: String? = null,
    val dateRange: String? = null,
    val price: String? = null,
    val periods: String? = null,
    val pType: String? = null
)
