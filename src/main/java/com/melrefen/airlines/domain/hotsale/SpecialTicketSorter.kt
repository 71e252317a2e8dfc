package com.melrefen.airlines.domain.hotsale

import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo
import com.melrefen.airlines.ui.hotsale.SpecialTicketInfo
import com.melrefen.airlines.ui.hotsale.SpecialTicketParamInfo
import java.util.Collections
import javax.inject.Inject

/**
 * Sorts in place: the ticket list and, through affDstInfo, the first entry's destination price
 * list. Nothing is returned, so callers read the new order from the objects they passed in.
 */
class SpecialTicketSorter @Inject constructor() {
    /**
     * Compare tickets by primary key (discount).
     *
     * Returns the result of applying [comparator] to [o1] and [o2].
     *
     * @param comparator The lambda function used for comparison.
     * @param o1 The first object to compare.
     * @param o2 The second object to compare.
     * @return The result of [comparator].
     */
    // 主键排序
    fun <T> compareByPrimaryKey(comparator: (T, T) -> Int, o1: T, o2: T) = comparator(o1, o2)

    /**
     * Compare tickets by secondary key (price).
     *
     * Returns the result of applying [comparator] to [o1] and [o2].
     *
     * @param comparator The lambda function used for comparison.
     * @param o1 The first object to compare.
     * @param o2 The second object to compare.
     * @return The result of [comparator].
     */
    // 次键排序
    fun <T> compareBySecondaryKey(comparator: (T, T) -> Int, o1: T, o2: T) = comparator(o1, o2)

    /**
     * Compare destination price entries by discount.
     *
     * Returns the result of applying [comparator] to [o1] and [o2].
     *
     * @param comparator The lambda function used for comparison.
     * @param o1 The first object to compare.
     * @param o2 The second object to compare.
     * @return The result of [comparator].
     */
    // 内排折扣排序
    fun <T> compareByDiscount(comparator: (T, T) -> Int, o1: T, o2: T) = comparator(o1, o2)

    /**
     * Compare destination price entries by price.
     *
     * Returns the result of applying [comparator] to [o1] and [o2].
     *
     * @param comparator The lambda function used for comparison.
     * @param o1 The first object to compare.
     * @param o2 The second object to compare.
     * @return The result of [comparator].
     */
    // 内排价格排序
    fun <T> compareByPrice(comparator: (T, T) -> Int, o1: T, o2: T) = comparator(o1, o2)

    /**
     * Sort information of tickets.
     *
     * This method sorts the ticket information based on the given [sortType] and [isAscOrder]. It
     * provides sorting options for discount (primary) and price (secondary); other sort types leave
     * the list unchanged.
     *
     * @param specialTicketInfoList The list of `SpecialTicketInfo` objects to be sorted.
     * @param sortType The sorting type, either 0 (by discount) or 1 (by price).
     * @param isAscOrder Whether ascending order is requested.
     * @param affDstInfo The `SpecialTicketParamInfo` object whose first entry's destination price
     * list is sorted the same way.
     */
    fun sortTickets(
        specialTicketInfoList: MutableList<SpecialTicketInfo>,
        sortType: Int,
        isAscOrder: Boolean,
        affDstInfo: SpecialTicketParamInfo?
    ) {
        // 折扣 升序与降序
        when (sortType) {
            // A sortType other than 0 or 1 matches no branch, so neither list is touched.
            0 -> {
                // Declared locally so it can read isAscOrder, then passed below as a function
                // reference.
                fun comparator(
                    objA: SpecialTicketInfo,
                    objB: SpecialTicketInfo
                ): Int {
                    return if (isAscOrder) {
                        objA.sortDiscount - objB.sortDiscount
                    } else {
                        objB.sortDiscount - objA.sortDiscount
                    }
                }
                // Collections.sort is stable, so tickets with equal sortDiscount keep their
                // previous relative order.
                Collections.sort(specialTicketInfoList) { o1, o2 ->
                    compareByPrimaryKey(::comparator, o1, o2)
                }
                // The destination list is sorted with the same isAscOrder flag. A null affDstInfo
                // makes this do nothing.
                sortDstInfoByDiscount(affDstInfo, isAscOrder)
            }
            // 价格 升序与降序
            1 -> {
                fun comparator(
                    objA: SpecialTicketInfo,
                    objB: SpecialTicketInfo
                ): Int {
                    return if (isAscOrder) {
                        // Only the sign of the difference matters. For example, sortPrice 300 vs
                        // 500 gives -200, so with isAscOrder the 300 ticket comes first.
                        objA.sortPrice - objB.sortPrice
                    } else {
                        objB.sortPrice - objA.sortPrice
                    }
                }
                // Stable as well, so tickets with equal sortPrice keep whatever order an earlier
                // sort left them in.
                Collections.sort(specialTicketInfoList) { o1, o2 ->
                    compareBySecondaryKey(::comparator, o1, o2)
                }
                // Sorts the destination prices the same way. A null affDstInfo makes this do
                // nothing.
                sortDstInfoByPrice(affDstInfo, isAscOrder)
            }
        }
    }

    /**
     * Sort information of destinations by discount.
     *
     * This method sorts the information of destinations based on their discount. It takes in a
     * [SpecialTicketParamInfo] object [affDstInfo] and an [orderAsc] parameter to determine the sorting
     * order. If [orderAsc] is `true`, the sorting is done in ascending order; if `false`, it's done in
     * descending order.
     *
     * @param affDstInfo The `SpecialTicketParamInfo` object containing destination information.
     * @param orderAsc Whether to sort in ascending order. If `true`, sorts from small to large; if
     * `false`, sorts from large to small.
     */
    // 目的地 折扣排序
    fun sortDstInfoByDiscount(affDstInfo: SpecialTicketParamInfo?, orderAsc: Boolean) {
        // Returns without sorting when affDstInfo, its ticket list, or the first entry's
        // dstAndAirlinePriceInfo is null, or when the ticket list is empty. Only the first entry
        // is ever sorted.
        val dstAndAirlinePriceInfo =
            affDstInfo?.specialPriceTicketInfos?.firstOrNull()?.dstAndAirlinePriceInfo
                ?: return
        fun comparator(
            o1: QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo,
            o2: QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo

        ): Int {
            // For example, sortDiscount 3 vs 7 with orderAsc gives -4, so the entry with 3 sorts
            // first.
            return if (orderAsc) {
                o1.sortDiscount - o2.sortDiscount
            } else {
                o2.sortDiscount - o1.sortDiscount
            }
        }
        // Sorts the list held by affDstInfo in place, so callers see the new order through that
        // object.
        Collections.sort(dstAndAirlinePriceInfo) { o1, o2 ->
            compareByDiscount(::comparator, o1, o2)
        }
    }

    /**
     * Sort information of destinations by price.
     *
     * This method sorts the information of destinations based on their price. It takes in a
     * [SpecialTicketParamInfo] object [affDstInfo] and an [orderAsc] parameter to determine the sorting
     * order. If [orderAsc] is `true`, the sorting is done in ascending order; if `false`, it's done in
     * descending order.
     *
     * @param affDstInfo The `SpecialTicketParamInfo` object containing destination information.
     * @param orderAsc Whether to sort in ascending order. If `true`, sorts from small to large; if
     * `false`, sorts from large to small.
     */
    // 目的地 价格排序
    fun sortDstInfoByPrice(affDstInfo: SpecialTicketParamInfo?, orderAsc: Boolean) {
        // Same early return as the discount sort: a null or empty chain leaves everything
        // unsorted, and only the first entry is touched.
        val dstAndAirlinePriceInfo =
            affDstInfo?.specialPriceTicketInfos?.firstOrNull()?.dstAndAirlinePriceInfo
                ?: return
        fun comparator(
            o1: QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo,
            o2: QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo
        ): Int {
            return if (orderAsc) {
                o1.sortPrice - o2.sortPrice
            } else {
                o2.sortPrice - o1.sortPrice
            }
        }
        // In-place and stable, so entries with equal sortPrice keep their prior relative order.
        Collections.sort(dstAndAirlinePriceInfo) { o1, o2 ->
            compareByPrice(::comparator, o1, o2)
        }
    }
}
