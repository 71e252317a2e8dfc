/*
 * Holds passenger counts for a flight search with two UI flags; adultCount, childCount and
 * infantCount simply return the constructor values.
 */
package com.melrefen.airlines.ui.flight.search

data class Passenger(
    // 成人数量
    val adult: Int,
    // 儿童数量
    val child: Int,
    // 婴儿数量
    val infant: Int = 0,
    // 乘机人信息是否可选的
    val isSelectable: Boolean = true,
    // 是否显示婴儿数量
    val isShowInfant: Boolean = true
) {
    val adultCount: Int get() = adult
    val childCount: Int get() = child
    val infantCount: Int get() = infant
}
