/*
 * Builds a predicate that decides whether an itinerary matches the user's filter choices. A null
 * option lets every itinerary through. Otherwise the itinerary must pass five checks: stop type,
 * cabin class, arrival time, departure time and airline. The two time checks read the first or
 * last flight node, parse its "h:mm" text into minutes, and test it against bit-flag time slots.
 * The class keeps no state, so one instance can serve any number of filters.
 */
package com.melrefen.airlines.ui.flight.resultmile

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.model.flight.AirItinerary
import javax.inject.Inject

class FlightFilter @Inject constructor() {
    /**
     * 判断是否符合条件
     */
    fun filter(filterOption: FilterOption?): (AirItinerary) -> Boolean {


        // The && chain runs in the order written and stops at the first failing check, so later
        // checks are skipped for rejected items.
        return { dataItem ->
            filterOption == null || (
                    matchesStopType(dataItem, filterOption) && matchesCabinClass(
                        dataItem,
                        filterOption
                    ) && matchesArrivalTime(
                        dataItem,
                        filterOption
                    ) && matchesDepartureTime(dataItem, filterOption) && matchesAirline(
                        dataItem,
                        filterOption
                    )
                    )
        }
    }

    private fun matchesCabinClass(dataItem: AirItinerary, filterOption: FilterOption): Boolean {

        // A null cabin list makes let yield null, and "!= false" turns that into true, so an unset
        // cabin filter accepts everything. The return inside let exits the whole method.
        return filterOption.cabinClass?.let { cabinClasses ->

            if (cabinClasses.isEmpty()) return false

            cabinClasses.any { cabinType ->
                when (cabinType) {
                    CabinClass.FIRST -> !dataItem.lowestPointF.isNullOrBlank()
                    CabinClass.ECONOMY -> !dataItem.lowestPointY.isNullOrBlank()
                    // SUPER never matches any itinerary, while ALL matches every itinerary.
                    CabinClass.SUPER -> false
                    CabinClass.ALL -> true
                }
            }

        } != false

    }

    private fun matchesStopType(dataItem: AirItinerary, filterOption: FilterOption): Boolean {
        // A null or empty stop list accepts every itinerary, and a null entry inside the list also
        // matches anything.
        return filterOption.stopType?.let { stopTypes ->

            if (stopTypes.isEmpty()) return true

            stopTypes.any { stopType ->

                if (stopType != null) {
                    if (stopType == "NONSTOP") {
                        dataItem.stopType == stopType || dataItem.stopType == "STOP"
                    } else {
                        dataItem.stopType == stopType

                    }
                } else {
                    true
                }
            }

        } != false
    }


    private fun parseTime(time: String): Pair<Int, Int>? {
        if (time.isBlank()) return null
        val idx = time.indexOf(':')
        // A negative index (no colon) or zero (a leading colon) both give null.
        if (idx <= 0) return null
        val h = time.substring(0, idx).trim().toIntOrNull()
        // An unparsable minute part falls back to 0, so "7:xx" becomes (7, 0).
        val m = time.substring(idx + 1).trim().toIntOrNull() ?: 0
        // An out-of-range value such as "24:00" yields null, and the caller then accepts the
        // itinerary.
        return if (h != null && h in 0..23 && m in 0..59) {
            Pair(h, m)
        } else null
    }

    private fun matchesDepartureTime(dataItem: AirItinerary, filterOption: FilterOption): Boolean {
        val dep = filterOption.departureTime
        // A value of 0 means no slot is selected.
        if (dep == 0) return true
        val depTimeStr =
            dataItem.flightSegs.firstOrNull()?.flightNodes?.firstOrNull()?.place?.time ?: return true
        return isInTimeSlots(dep, depTimeStr)
    }

    private fun matchesArrivalTime(dataItem: AirItinerary, filterOption: FilterOption): Boolean {
        val arr = filterOption.arrivalTime
        if (arr == 0) return true
        // Uses the last node of the last segment, with the same pass-on-missing rule.
        val arrTimeStr = dataItem.flightSegs.lastOrNull()?.flightNodes?.lastOrNull()?.place?.time
            ?: return true
        return isInTimeSlots(arr, arrTimeStr)
    }

    private fun matchesAirline(dataItem: AirItinerary, filterOption: FilterOption): Boolean {
        val selectedAirlines = filterOption.airline
        if (selectedAirlines.isNullOrEmpty()) return true
        val segments = dataItem.flightSegs
        // An itinerary with no segments is rejected once an airline filter is set.
        if (segments.isEmpty()) return false
        segments.forEach { fs ->
            fs.flightNodes?.forEach { fn ->
                val carrier = fn.plane?.majorityCarrier?.takeIf { s -> s.isNotBlank() }
                    ?: fn.plane?.airline
                carrier?.let { code ->
                    val selected = selectedAirlines
                    if (selected.any { it.equals(code, ignoreCase = true) }) {
                        return true
                    }
                }
            }
        }
        return false
    }


    /**
     * 判断时间是否在给定的时间段内
     * @param timeSlots 选中的时间段
     * @param time 时间 hh:mm
     * @return 是否在时间段内
     */
    private fun isInTimeSlots(timeSlots: Int, time: String): Boolean {
        val hm = parseTime(time) ?: return true
        val minutes = hm.first * 60 + hm.second
        // 时间段 bit flags: 1, 2, 4, 8
        // 1: 00:00-06:00 (0-360)
        // 2: 06:00-12:00 (360-720)
        // 4: 12:00-18:00 (720-1080)
        // 8: 18:00-24:00 (1080-1440)，也包括 00:00
        if ((timeSlots and 1) != 0 && minutes in 0..360) return true
        if ((timeSlots and 2) != 0 && minutes in 360..720) return true
        if ((timeSlots and 4) != 0 && minutes in 720..1080) return true
        if ((timeSlots and 8) != 0 && (minutes in 1080..1440 || minutes == 0)) return true
        return timeSlots == 0
    }


}
