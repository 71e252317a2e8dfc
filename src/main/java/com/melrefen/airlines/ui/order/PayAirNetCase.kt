/*
 * Starts background loading of in-flight network data for the flights on a pay order. It then
 * returns a flow that joins the repository's network data with the configured network tips. The
 * loading runs on the injected application scope, so it outlives this call. The combined flow
 * emits again whenever either source flow emits. Each emission first writes missing Wi-Fi and LAN
 * tips into the AirNet objects held in the repository map, then looks up one AirNet per input
 * flight.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.data.model.flight.AirNetShowInfo
import com.melrefen.airlines.domain.flight.GetNetWorkTipCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.ui.flight.detail.AirNetRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import com.melrefen.airlines.api.ApplicationScope
import javax.inject.Inject

class PayAirNetCase @Inject constructor(
    private val airNetRepo: AirNetRepo,
    private val cmsManager: CmsManager,
    private val getNetWorkTipCase: GetNetWorkTipCase,
    @ApplicationScope private val scope: CoroutineScope,
) {

    suspend fun fetchAirNetInfo(
        flightInfoList: List<PayFlightInfo>,
    ): Flow<List<AirNet>> {
        // Launched rather than awaited, so the combined flow is returned without waiting for these
        // requests.
        scope.launch {
            // One request per flight date, each flight number only once
            flightInfoList.groupBy { it.flightDate }.mapValues { entry ->
                entry.value.mapTo(mutableListOf()) { it.flightNo }.let { list ->
                    val uniqueList = mutableSetOf<String>()
                    // Set.add returns false for a repeat, so only the first occurrence of each
                    // flight number is kept, in order; A1, B2, A1 gives A1, B2.
                    list.filter { uniqueList.add(it) }
                }
            }.forEach { entry ->
                if (entry.value.isNotEmpty()) {
                    airNetRepo.fetchAirNet(entry.key, entry.value)
                }
            }
            cmsManager.fetchConfig("tips").collect()
        }

        return combine(
            airNetRepo.getAirNetFlow(),
            getNetWorkTipCase.getNetWorkTipFlow(),
        ) { airNets: Map<Pair<String, String>, AirNet>, networkTips: Map<String, AirNetShowInfo> ->
            // Fill in missing tips from the configured network tips
            airNets.map {
                // This changes the shared AirNet in place, and a tip that is already present is
                // left as it is.
                if (it.value.hasInternet && it.value.wifiTip.isNullOrEmpty()) {
                    networkTips["FLIGHT_NETWORK_SERVICE_WIFI_DESC"]?.let { wifi ->
                        it.value.wifiTip = wifi.tip
                        it.value.wifiLink = wifi.link
                        it.value.wifiLinkTile = wifi.title
                    }
                }
                if (it.value.hasLAN && it.value.lanTip.isNullOrEmpty()) {
                    networkTips["FLIGHT_NETWORK_SERVICE_LAN_DESC"]?.let { lan ->
                        it.value.lanTip = lan.tip
                    }
                }
            }
            // The result follows the order of flightInfoList, and flights with no match are
            // dropped.
            flightInfoList.mapNotNull { flightItem ->
                AirNetRepo.findAirNet(flightItem.flightNo, flightItem.flightDate)
            }
        }
    }

}
