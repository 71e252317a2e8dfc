/*
 * Describes one pay option, with texts, icon, version bounds, promotion and airline codes, plus
 * mutable flags for its display state.
 */
package com.melrefen.airlines.api.model.pay

/**
 * Every field is nullable or defaulted, so any subset may be given; isLoading starts true, meaning
 * the configuration is still loading, and isHide and isPromt are strings, not booleans.
 */
data class PayTypeItem(
    val icon: String? = null,
    val name: String? = null,
    val name2: String? = null,
    val valValue: String? = null,
    val title: String? = null,
    val detail: String? = null,
    val plantform: String? = null,

    val beginVersion: String? = null,
    val endVersion: String? = null,
    val desc: String? = null,
    val type: String? = null,
    val payType: String? = null,
    val promotionCode: String? = null,//营销
    var isHide: String? = null,
    var isPromt: String? = null,

    val airlineCode: String? = null,
    var isShowDivider: Boolean = true,
    var isLoading: Boolean = true, //配置是否已经加载完，默认是加载中
    var isError: Boolean = false
)
