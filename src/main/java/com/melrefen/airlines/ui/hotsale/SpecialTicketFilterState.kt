package com.melrefen.airlines.ui.hotsale

/**
 * 特价机票排序 / 折扣排序 / 周列表选择状态
 *
 *
 * @param priceSort 价格排序状态（ASC / DESC / DEFAULT）
 * @param discountSort 折扣排序状态（ASC / DESC / DEFAULT）
 * @param weekRange 周范围
 */
data class SpecialTicketFilterState(
    val priceSort: CycleSortState = CycleSortState.ASC,
    val discountSort: CycleSortState = CycleSortState.DEFAULT,
    val weekRange: SpecWeekEnum = SpecWeekEnum.FOUR_WEEK,
)
