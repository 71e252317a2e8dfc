/*
 * Builds itinerary predicates from a filter option. A null option passes everything; otherwise the
 * stop type, cabin, arrival window, departure window and airline checks must all pass, in that
 * order, stopping at the first failure. Time windows come from a bit mask and an "HH:mm" string
 * read by parseTime.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FilterOption
import javax.inject.Inject

/**
 * 飞机列表过滤器
 */
class FlightFilter @Inject constructor() {

    /**
     * Splits on the first colon: "7:05" gives 7 to 5 and "07:" gives 7 to 0, while "07", ":30" or
     * "24:00" give null.
     */
    fun parseTime(time: String): Pair<Int, Int>? {
        if (time.isBlank()) return null
        val index = time.indexOf(':')
        if (index <= 0) return null
        val h = time.substring(0, index).trim().toIntOrNull() ?: return null
        val m = time.substring(index + 1).trim().toIntOrNull() ?: 0
        if (h !in 0..23 || m !in 0..59) return null
        return h to m
    }

    // mask bits: 1 = 00-06, 2 = 06-12, 4 = 12-18, 8 = 18-24
    fun matchesTimeWindow(mask: Int, time: String): Boolean {
        // Unparsable times pass. Ranges are inclusive at both ends, so 06:00 (360 minutes) matches
        // bits 1 and 2, and the evening bit also takes 00:00. Example: mask 4 with "13:30" gives
        // 810, inside 720..1080, so true. A non-zero mask with no matching bit returns false.
        val parsed = parseTime(time) ?: return true
        val (h, m) = parsed
        val minutes = h * 60 + m
        if ((mask and 1) != 0 && minutes in 0..(6 * 60)) return true
        if ((mask and 2) != 0 && minutes in (6 * 60)..(12 * 60)) return true
        if ((mask and 4) != 0 && minutes in (12 * 60)..(18 * 60)) return true
        if ((mask and 8) != 0 && (minutes in (18 * 60)..(24 * 60) || minutes == 0)) return true
        return mask == 0
    }

    fun filter(option: FilterOption?): (AirItinerary) -> Boolean = { f ->
        option == null || (stopTypeMatches(
            f, option
        ) && cabinMatches(f, option) && arrivalMatches(
            f, option
        ) && departureMatches(f, option) && airlineMatches(
            f, option
        ))
    }

    private fun airlineMatches(
        f: AirItinerary,
        o: FilterOption
    ): Boolean {
        val q = o.airline
        // No airline query means no restriction, but with a query an itinerary with no flight
        // nodes fails; each node counts its operating airline when non-blank, else its airline,
        // compared without case.
        if (q.isNullOrEmpty()) return true
        val nodes = f.flightNodes
        if (nodes.isEmpty()) return false
        val airlines = nodes.mapNotNull { fn ->
            fn.plane?.operatingAirline?.takeIf { s -> s.isNotBlank() }
                ?: fn.plane?.airline
        }
        return q.any { s: String ->
            airlines.any { al: String ->
                s.equals(
                    al, ignoreCase = true
                )
            }
        }
    }

    private fun arrivalMatches(
        f: AirItinerary,
        o: FilterOption
    ): Boolean {
        val window: Int = o.arrivalTime
        if (window == 0) return true
        // A missing or blank arrival time passes.
        return f.arrTime?.takeIf { s -> s.isNotBlank() }
            ?.let { hm -> matchesTimeWindow(window, hm) } ?: true
    }

    private fun cabinMatches(
        f: AirItinerary,
        o: FilterOption
    ): Boolean {
        // A null cabin list passes but an empty one fails; a null or ALL entry passes, and any
        // other entry needs a non-blank lowest price for that cabin.
        val list = o.cabinClass ?: return true
        if (list.isEmpty()) return false
        return list.any { c ->
            when (c) {
                null, CabinClass.ALL -> true
                CabinClass.ECONOMY -> !f.lowestPriceY.isNullOrBlank()
                CabinClass.SUPER -> !f.lowestPriceW.isNullOrBlank()
                CabinClass.FIRST -> !f.lowestPriceF.isNullOrBlank()
            }
        }
    }

    private fun departureMatches(
        f: AirItinerary,
        o: FilterOption
    ): Boolean {
        val window: Int = o.departureTime
        if (window == 0) return true
        return f.depTime?.takeIf { s -> s.isNotBlank() }
            ?.let { hm -> matchesTimeWindow(window, hm) } ?: true
    }

    private fun stopTypeMatches(
        f: AirItinerary,
        o: FilterOption
    ): Boolean {
        val list = o.stopType
        if (list.isNullOrEmpty()) return true
        return list.any { st: String? ->
            if (st == null) return@any true
            when (st) {
                "NONSTOP" -> f.stopType == st || f.stopType == "STOP"
                else -> f.stopType == st
            }
        }
    }
}
