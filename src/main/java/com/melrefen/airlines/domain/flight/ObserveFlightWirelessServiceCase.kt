/*
 * Narrows each emission of airNetRepo.airNetData to the flights that were requested. The params
 * are turned into (flight number, ISO date) keys, and only map entries whose key matches are kept.
 * The keys are rebuilt on every emission. A LinkedHashMap keeps the entries in the repo's
 * iteration order.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.ui.flight.detail.AirNetRepo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class ObserveFlightWirelessServiceCase @Inject constructor(
    private val airNetRepo: AirNetRepo
) :
    ObserveUseCase<List<FetchFlightWirelessServiceCase.Params>, Map<Pair<String, String>, AirNet>>() {

    override fun createObservable(params: List<FetchFlightWirelessServiceCase.Params>): Flow<Map<Pair<String, String>, AirNet>> {
        val requestList = params

        return airNetRepo.airNetData.map { data ->
            // (flightNo, date) keys of the requested flights
            var flightNoAndDateList = requestList.map { sort ->
                val date = sort.flightDate.format(HnaDateTimeFormatter.isoDateFormat)
                // Gives one key per flight number, all sharing that param's formatted date. A
                // param with two flight numbers yields two keys with the same date string.
                sort.flightNoList.map { flightNo ->
                    Pair(flightNo, date)
                }
            }.flatten()

            val allData = data
            val filterData = LinkedHashMap<Pair<String, String>, AirNet>()
            allData.forEach { (t, u) ->
                if(flightNoAndDateList.contains(t)) {
                    filterData[t] = u
                }
            }
            filterData
        }
    }
}
