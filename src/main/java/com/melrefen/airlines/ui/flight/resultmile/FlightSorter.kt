/*
 * Builds comparators over itineraries from a SortOption. Each option compares one primary key in
 * the requested direction and then falls back to fixed ascending tie-breakers among departure
 * time, duration and price. The default order puts transfer and stop counts ahead of those. Every
 * helper returns a negative, zero or positive Int, so each chain stops at the first nonzero key
 * and returns 0 only when all keys tie.
 */
package com.melrefen.airlines.ui.flight.resultmile

import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.model.flight.AirItinerary
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.hnairlib.utils.DateTimeUtils
import javax.inject.Inject

/**
 * 航班排序工具
 * - 支持：价格（升/降）、时长（升/降）、出发时间（升/降）、默认
 * - 使用 Comparator 可组合逻辑，提供二级/三级排序规则
 */
class FlightSorter @Inject constructor() {

    /**
     * 创建航班排序比较器
     * @param sortOption 排序选项
     * @return 比较器
     */
    fun createComparator(sortOption: SortOption): Comparator<AirItinerary> {
        // The option is captured in the lambda, so each sort option needs its own comparator.
        // Because the when is used as the lambda's Int result, it must cover every SortOption
        // value.
        return Comparator { a, b ->
            when (sortOption) {
                SortOption.DEFAULT_SORT -> compareDefault(a, b)
                SortOption.PRICE_ASC -> compareByPriceFirst(a, b, ascending = true)
                SortOption.PRICE_DESC -> compareByPriceFirst(a, b, ascending = false)
                SortOption.DURATION_ASC -> compareByDurationFirst(a, b, ascending = true)
                SortOption.DURATION_DESC -> compareByDurationFirst(a, b, ascending = false)
                SortOption.DEPARTURE_TIME_ASC -> compareByDepartureFirst(a, b, ascending = true)
                SortOption.DEPARTURE_TIME_DESC -> compareByDepartureFirst(a, b, ascending = false)
            }
        }
    }

    /**
     * 默认排序：中转次数 -> 出发时间 -> 飞行时长 -> 价格
     */
    fun compareDefault(a: AirItinerary, b: AirItinerary): Int {
        // 第一关键词：中转次数
        var diff = compareTransfers(a, b)
        if (diff != 0) return diff

        // 第二关键词：出发时间
        diff = compareByDepartureFirst(a, b, ascending = true)
        if (diff != 0) return diff

        return 0
    }

    /**
     * 价格优先：主键为价格，次顺序出发时间，时长兜底
     */
    fun compareByPriceFirst(a: AirItinerary, b: AirItinerary, ascending: Boolean): Int {
        var diff = comparePrice(a, b, ascending)
        if (diff != 0) return diff

        // Tie-breakers ignore the ascending flag. For example, with PRICE_DESC two itineraries at
        // the same price still list the earlier departure first.
        diff = compareDepartureTime(a, b, ascending = true)
        if (diff != 0) return diff

        diff = compareDuration(a, b, ascending = true)
        if (diff != 0) return diff

        return 0
    }

    /**
     * 时长优先：主键为时长，次顺序出发时间，价格兜底
     */
    fun compareByDurationFirst(a: AirItinerary, b: AirItinerary, ascending: Boolean): Int {
        var diff = compareDuration(a, b, ascending)
        if (diff != 0) return diff

        diff = compareDepartureTime(a, b, ascending = true)
        if (diff != 0) return diff

        diff = comparePrice(a, b, ascending = true)
        if (diff != 0) return diff

        return 0
    }

    /**
     * 出发时间优先：主键为出发时间，次顺序时长，价格次顺序
     */
    fun compareByDepartureFirst(a: AirItinerary, b: AirItinerary, ascending: Boolean): Int {
        var diff = compareDepartureTime(a, b, ascending)
        if (diff != 0) return diff

        diff = compareDuration(a, b, ascending = true)
        if (diff != 0) return diff

        diff = comparePrice(a, b, ascending = true)
        if (diff != 0) return diff

        return 0
    }

    /**
     * 比较中转次数（主规则：未中转优先，少中转优先）
     */
    fun compareTransfers(a: AirItinerary, b: AirItinerary): Int {
        // Example: 0 transfers against 1 gives -1, so the itinerary with no transfer sorts first.
        // With equal transfers, 1 stop against 2 also gives -1.
        val transferDiff = a.transferCount - b.transferCount
        if (transferDiff == 0) {
            return  a.stopCount - b.stopCount
        } else {
            return transferDiff
        }
    }

    /**
     * 比较出发时间
     */
    fun compareDepartureTime(a: AirItinerary, b: AirItinerary, ascending: Boolean): Int {
        // The departure point is the first node of the first segment, and its date and time are
        // joined with a space before parsing. Any exception makes the pair compare equal so the
        // next key decides. That includes an empty segment or node list, which makes first()
        // throw, and a parse failure.
        try {
            val aDeparture = a.flightSegs.first().flightNodes.first().place
            val bDeparture = b.flightSegs.first().flightNodes.first().place
            val aDate = DateUtil.parseIsoDateTime(
                String.format("%s %s", aDeparture.date, aDeparture.time),
            )

            val bDate = DateUtil.parseIsoDateTime(
                String.format("%s %s", bDeparture.date, bDeparture.time),
            )

            return when {
                aDate == bDate -> 0
                aDate.before(bDate) -> if (ascending) -1 else 1
                else -> if (ascending) 1 else -1
            }
        } catch (e: Exception) {
            return 0
        }
    }

    /**
     * 比较时长
     */
    fun compareDuration(a: AirItinerary, b: AirItinerary, ascending: Boolean): Int {
        // Both durations go through the same minute parser. Descending swaps the operands rather
        // than negating the result.
        val aMinutes = DateTimeUtils.parseDurationMinutes(a.duration)
        val bMinutes = DateTimeUtils.parseDurationMinutes(b.duration)
        return if (ascending) aMinutes.compareTo(bMinutes) else bMinutes.compareTo(aMinutes)
    }

    /**
     * 比较价格
     */
    fun comparePrice(a: AirItinerary, b: AirItinerary, ascending: Boolean): Int {
        // A null filtered lowest price counts as 0.0. With PRICE_ASC such itineraries sort before
        // any positively priced one; with PRICE_DESC they sort after.
        val aPrice = a.lowestPointWithFilter()?.toDouble() ?: 0.0
        val bPrice = b.lowestPointWithFilter()?.toDouble() ?: 0.0
        // Prices are compared exactly; only equal prices let the next key decide.
        return if (ascending) aPrice.compareTo(bPrice) else bPrice.compareTo(aPrice)
    }
}
