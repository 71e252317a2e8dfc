package com.melrefen.airlines.ui.flight.result

/**
 * 已选航班信息卡片状态
 */
data class SelectedPreviousFlightState(
    val title: String,                     // 标题
    val cabinText: String,                 // 舱位文本
    val priceText: String?,                // 价格文本
    val date: String,                      // 日期
    val depTime: String,                   // 出发时间
    val arrTime: String,                   // 到达时间
    val acrossDayLabel: String?,           // 跨天标识
    val routeText: String,                 // 航线文本
    val routeDetails: List<RouteDetailItem>, // 航线详情列表（经停/转机）
    val isExpandable: Boolean,             // 是否可展开
)
