package com.melrefen.airlines.ui.flight.detailmile

/**
 * 共享节点的展开规则: 用户点击，显示所有数据；否则 对于非中转 默认显示； 对于中转，默认只显示第一条
 */
internal fun shouldShowDetail(
    isMiddleExpanded: Boolean,
    isLcellFlight: Boolean,
    isTransfer: Boolean,
    isFirstRoute: Boolean,  //中转节点单程中第一个
    isLastRoute: Boolean,
): Boolean {

    // 用户点击了 这里默认显示数据
    if (isMiddleExpanded) return true

    // 非 中转 默认显示
    // 中转 只需要判断是否是 单程第一个
    if (!isLcellFlight) return false
    if (!isTransfer) return true

    // A route that is both first and last, the only one, stays collapsed by default.
    return isFirstRoute && !isLastRoute
}
