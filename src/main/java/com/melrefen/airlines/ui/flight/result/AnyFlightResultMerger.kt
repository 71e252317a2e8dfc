/*
 * Builds one airline list: hnaResult's fullAirlines always, plus otaResult's only on the HNA tab.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FlightSearchResult

class AnyFlightResultMerger() {
    /**
     * 对应 FlightListViewModel 中 anyFlightResult 的合并逻辑，按 first 去重。
     */
    suspend fun invoke(
        hnaResult: FlightSearchResult?,
        otaResult: FlightSearchResult?,
        tab: FlightSourceTab
    ): List<Triple<String, String, Boolean>> {
        val hnaFull = if (tab == FlightSourceTab.HNA) otaResult?.fullAirlines.orEmpty() else emptyList()
        val otaFull = hnaResult?.fullAirlines.orEmpty()
        // hnaResult entries come first, so distinctBy keeps them over any otaResult entry sharing
        // the same first value.
        return (otaFull + hnaFull).distinctBy { it.first }
    }
}
