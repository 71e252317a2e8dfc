/*
 * Marks or finds the cheapest day in month-keyed calendar data, treating prices as strings that
 * may contain thousands separators. Both public methods parse prices through parsePrice and skip
 * entries whose day or price is blank or unparsable. findLowestPrice returns the raw text of one
 * cheapest price, while markLowestPriceDays writes a low flag on every entry.
 */
package com.melrefen.airlines.calendar

import java.math.BigDecimal

/**
 * 计算月度日历中的最低价日：
 * 在**同一自然月**（`day` 前 6 位为 yyyyMM）内，取价格最低的日期参与计算；并列则全部标记。
 *
 * 价格解析支持带千分位的字符串。
 */
object DayInfoLowestPriceHelper {

    /**
     * 取 [DayInfo.day] 中包含 [monthPrefix] 的日期里价格最低的一个价格字符串。
     *
     * @param monthPrefix 如 `yyyyMM`，长度不足 6 位时返回 `null`
     * @return 最低价原文字符串，无可用数据返回 `null`
     */
    @JvmStatic
    fun findLowestPrice(map: Map<String, DayInfo>?, monthPrefix: String): String? {
        if (map.isNullOrEmpty() || monthPrefix.length < 6) return null
        var best: BigDecimal? = null
        var bestDay: String? = null
        for (day in map.values) {
            val d = day.day
            // The month is matched with contains, not startsWith, so the prefix may appear
            // anywhere in the day string.
            if (d.isNullOrBlank() || !d.contains(monthPrefix)) continue
            val priceRaw = day.price
            if (priceRaw.isNullOrBlank()) continue
            val p = parsePrice(priceRaw) ?: continue
            // A strict comparison keeps the first cheapest entry in map iteration order when
            // prices tie; for "1,200" and "980" the result is the original text "980".
            if (best == null || p < best) {
                best = p
                bestDay = priceRaw
            }
        }
        return bestDay
    }

    /**
     * 按 [DayInfo.day] 前 6 位 `yyyyMM` 分月，在每月内标记最低价日。
     * 价格可解析为数的日期中，当月最小价格的全部为 `low == true`，其余均为 `false`。
     */
    @JvmStatic
    fun markLowestPriceDays(map: Map<String, DayInfo>?) {
        if (map.isNullOrEmpty()) return
        val candidates = map.values.filter { day ->
            val d = day.day
            if (d.isNullOrBlank() || d.length < 6) return@filter false
            val priceRaw = day.price
            if (priceRaw.isNullOrBlank()) return@filter false
            parsePrice(priceRaw) != null
        }
        // Every entry is reset first, so days with a blank or unparsable price or a short day end
        // up false rather than keeping an old flag.
        for (day in map.values) day.low = false
        if (candidates.isEmpty()) return
        // The non-null assertion holds because the filter above dropped blank or short days.
        val byMonth = candidates.groupBy { it.day!!.substring(0, 6) }
        for ((_, dayList) in byMonth) {
            val priced = dayList.mapNotNull { info -> parsePrice(info.price!!)?.let { info to it } }
            if (priced.isEmpty()) continue
            val minInMonth = priced.minOf { it.second }
            for ((info, p) in priced) {
                // compareTo ignores scale, so "100" and "100.00" both count as the minimum; equals
                // would treat them as different.
                info.low = p.compareTo(minInMonth) == 0
            }
        }
    }

    /**
     * 将价格字符串解析为数字，去除首尾空白与千分位逗号后交给 BigDecimal；无法解析时返回 `null`。
     */
    fun parsePrice(raw: String): BigDecimal? {
        // "1,200.50" becomes "1200.50"; "¥100" still fails and yields null.
        val normalized = raw.trim().replace(",", "")
        return try {
            BigDecimal(normalized)
        } catch (_: NumberFormatException) {
            null
        }
    }
}
