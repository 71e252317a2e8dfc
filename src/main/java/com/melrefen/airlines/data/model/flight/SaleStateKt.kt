/*
 * Constants and a mapper for API stock-status strings.
 */
@file:JvmName("SaleStateKt")

package com.melrefen.airlines.data.model.flight

/**
 * 航班库存的接口状态
 * 可能为该枚举的取值或者"NONE"
 *
 * [SaleState.fromApiValue] 以枚举类型获得
 */
const val STOCK_STATUS_NONE = "NONE"
const val REMAIN_NON_SALEABLE = "nonSaleable"

const val REMAIN_NONSUPPORT = "NS"

/**
 * Only "NONE" is rewritten, to "NS"; the nonSaleable branch returns an equal string, so other
 * input, null included, comes back unchanged.
 */
fun String?.normalizeStockStatus(): String? {
  return when (this) {
    STOCK_STATUS_NONE -> REMAIN_NONSUPPORT
    SaleState.NON_SALEABLE.apiValue -> REMAIN_NON_SALEABLE
    else -> this
  }
}
