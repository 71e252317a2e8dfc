/*
 * Builds comparators that order AirItinerary values for each SortOption. Each option picks a
 * primary key (default, price, duration or departure time) and then falls through a fixed chain of
 * tie-breakers until one of them gives a non-zero result. The tie-breakers in every chain always
 * run ascending, so isAsc only reverses the primary key. The OTA check comes before the transfer
 * check in every chain and is the first key in the default order.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.SortOption
import com.zalnolia.hnairlib.utils.DateTimeUtils
import java.util.Comparator
import javax.inject.Inject

class FlightSorter @Inject constructor() {

    /**
     * The when runs on every comparison, so one returned Comparator always applies the option it
     * was built with.
     */
    fun comparator(option: SortOption): Comparator<AirItinerary> {
        return Comparator { o1, o2 ->
            when (option) {
                SortOption.DEFAULT_SORT -> compareDefault(o1, o2)
                SortOption.PRICE_ASC -> comparePriceFirst(o1, o2, isAsc = true)
                SortOption.PRICE_DESC -> comparePriceFirst(o1, o2, isAsc = false)
                SortOption.DURATION_ASC -> compareDurationFirst(o1, o2, isAsc = true)
                SortOption.DURATION_DESC -> compareDurationFirst(o1, o2, isAsc = false)
                SortOption.DEPARTURE_TIME_ASC -> compareDepartureTimeFirst(o1, o2, isAsc = true)
                SortOption.DEPARTURE_TIME_DESC -> compareDepartureTimeFirst(o1, o2, isAsc = false)
            }
        }
    }

    /**
     * Both durations go through DateTimeUtils.parseDurationMinutes and are compared as numbers.
     * For descending order the operands are swapped instead of negating the result.
     */
    fun compareDuration(o1: AirItinerary, o2: AirItinerary, isAsc: Boolean): Int {
        val week = DateTimeUtils.parseDurationMinutes(o1.duration)
        val week1 = DateTimeUtils.parseDurationMinutes(o2.duration)
        return if (isAsc) {
            week.compareTo(week1)
        } else {
            week1.compareTo(week)
        }
    }

    /**
     * Non-OTA itineraries sort first. For example, o1.ota = true and o2.ota = false gives 1, so o1
     * goes after o2. Two OTA or two non-OTA itineraries tie.
     */
    fun compareOta(o1: AirItinerary, o2: AirItinerary): Int {
        return when {
            o1.ota && o2.ota -> 0
            o1.ota -> 1
            o2.ota -> -1
            else -> 0
        }
    }

    /**
     * Fewer transfers sort first, and the stop count only decides a tie. For example, 1 transfer
     * against 0 gives 1, so the one-transfer itinerary goes later.
     */
    fun compareTransfers(o1: AirItinerary, o2: AirItinerary): Int {
        val first = o1.transferCount - o2.transferCount
        if (first == 0) {
            return o1.stopCount - o2.stopCount
        }
        return first
    }

    /**
     * Key order is OTA, transfers, departure time, duration, then price. The last four are all
     * ascending.
     */
    fun compareDefault(o1: AirItinerary, o2: AirItinerary): Int {
        var result = compareOta(o1, o2)
        if (result == 0) result = compareTransfers(o1, o2)
        if (result == 0) result = compareDepDateTime(o1, o2, true)
        if (result == 0) result = compareDuration(o1, o2, true)
        if (result == 0) result = comparePriceWithFilter(o1, o2, true)
        return result
    }

    fun compareDurationFirst(o1: AirItinerary, o2: AirItinerary, isAsc: Boolean): Int {
        var result = compareDuration(o1, o2, isAsc)
        if (result == 0) result = compareOta(o1, o2)
        if (result == 0) result = compareTransfers(o1, o2)
        if (result == 0) result = compareDepDateTime(o1, o2, true)
        if (result == 0) result = comparePriceWithFilter(o1, o2, true)
        return result
    }

    /**
     * Only the price key follows isAsc, and departure time and duration break ties ascending.
     */
    fun comparePriceFirst(o1: AirItinerary, o2: AirItinerary, isAsc: Boolean): Int {
        var result = comparePriceWithFilter(o1, o2, isAsc)
        if (result == 0) result = compareOta(o1, o2)
        if (result == 0) result = compareTransfers(o1, o2)
        if (result == 0) result = compareDepDateTime(o1, o2, true)
        if (result == 0) result = compareDuration(o1, o2, true)
        return result
    }

    fun compareDepartureTimeFirst(o1: AirItinerary, o2: AirItinerary, isAsc: Boolean): Int {
        var result = compareDepDateTime(o1, o2, isAsc)
        if (result == 0) result = compareOta(o1, o2)
        if (result == 0) result = compareTransfers(o1, o2)
        if (result == 0) result = compareDuration(o1, o2, true)
        if (result == 0) result = comparePriceWithFilter(o1, o2, true)
        return result
    }
}
