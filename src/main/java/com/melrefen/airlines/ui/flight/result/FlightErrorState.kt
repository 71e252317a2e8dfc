package com.melrefen.airlines.ui.flight.result

import com.zalnolia.hnairlib.common.PromptMessage

/**
 * 错误页面状态管理类
 */
data class FlightErrorState(
    val orgCode: String,
    val dstCode: String,
    val promptMessage: PromptMessage,//请求错误信息
    val isIntl: Boolean = false,
    val isFromQueryNearby: Boolean = false,
    val isShowNearbyButton: Boolean = false //是否显示 附近机场查询按钮
)
