package com.melrefen.airlines.ui.flight.result

/**
 * 航线详情条目
 */
data class RouteDetailItem(
    val type: RouteDetailType,           // 类型（经停/转机）
    val placeName: String,               // 地点名称
    val durationText: String,            // 停留/停靠时长文本
    val isOffsiteTransfer: Boolean = false  // 是否异地转机
)
