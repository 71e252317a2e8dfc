package com.melrefen.airlines.ui.flight.result

/**
 * 航线详情类型
 */
enum class RouteDetailType {
    /**
     * RouteDetailItem pairs each value with a place name and duration text.
     */
    STOP,      // 经停
    TRANSFER;  // 转机
}
