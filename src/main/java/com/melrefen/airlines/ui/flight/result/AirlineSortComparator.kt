/*
 * Orders two (code, name) airline pairs: codes AirlineUtils.isHungary accepts go first, then codes
 * by airlineSort position, then names by Chinese-locale collation.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.base.utils.AirlineUtils
import java.text.Collator
import java.util.Locale

class AirlineSortComparator(
    private val airlineSort: List<String>,
    private val model: FlightListViewModel
) {
    fun invoke(a: Pair<String, String>, b: Pair<String, String>): Int {
        val (aCode, aName) = a
        val (bCode, bName) = b

        // 满足 isHungary 的航司排在最前
        if (AirlineUtils.isHungary(aCode)) return -1
        if (AirlineUtils.isHungary(bCode)) return 1

        // 按 airlineSort 中的位置排序，不在其中的排在后面
        val aConfigIndex = airlineSort.indexOf(aCode).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val bConfigIndex = airlineSort.indexOf(bCode).takeIf { it >= 0 } ?: Int.MAX_VALUE
        // Unlisted codes use Int.MAX_VALUE, so index 2 against an unlisted code gives a negative
        // difference, and two unlisted codes give 0 and fall through to names.
        val configCompare = aConfigIndex - bConfigIndex
        if (configCompare != 0) return configCompare

        // 按名称排序
        return Collator.getInstance(Locale.CHINA).compare(aName, bName)
    }
}
