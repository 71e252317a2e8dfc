/*
 * Maps API sale-state strings to enum constants.
 */
package com.melrefen.airlines.data.model.flight

enum class SaleState(val apiValue: String) {
  SOLD_OUT("soldOut"),                  // 售罄
  DISCONTINUE_SALES("discontinueSales"),// 停售
  NON_SALEABLE("nonSaleable"),          // 不可售
  ALLOW_STANDBY("allowStandby"),        // 接受候补
  ALLOW_SALES("allowSales"); // 可售

  companion object {
    /**
     * Null or blank input returns null; otherwise it returns the exact, case-sensitive apiValue
     * match or null, e.g. "soldOut" gives SOLD_OUT.
     */
    fun fromApiValue(apiValue: String?): SaleState? {
      return if (apiValue.isNullOrBlank()) null
      else values().find { it.apiValue == apiValue }
    }
  }
}
