/*
 * Fetches onboard network data for the booked flight nodes and joins it with configured network
 * tip text. Fetches start on the application scope: nodes are grouped by date, and the flight
 * numbers of nodes whose type or lcType is "org" are requested once per date, then the "tips" CMS
 * config is pulled. The repository's air-net map is combined with the tip map, blank wifi and LAN
 * tips are filled in place, and the entries are listed in the order of the given nodes.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.data.model.flight.FlightNode
import com.melrefen.airlines.domain.flight.GetNetWorkTipCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.ui.flight.detail.AirNetRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import com.melrefen.airlines.api.ApplicationScope
import javax.inject.Inject

class BookFlightAirNetCase @Inject constructor(
    private val airNetRepo: AirNetRepo,
    private val cmsManager: CmsManager,//用来拉取提示配置
    private val netWorkTipCase: GetNetWorkTipCase,
    @ApplicationScope private val scope: CoroutineScope
) {

    suspend fun loadAirNetList(nodes: List<FlightNode>){

        // launch returns at once, so the combine below starts subscribing while the fetches still
        // run.
        scope.launch {
            val groupByDate = nodes.groupBy { it.place.date }
            // For example, A(d1, org), B(d1, other) and C(d2, org) give groups [A] and [C], so
            // fetchAirNet is called once for d1 and once for d2.
            groupByDate.values.map { list ->
                list.filter { it.type == "org" || it.lcType == "org" }
            }.filter { it.isNotEmpty() }.forEach {
                if (it.isEmpty()) return@forEach
                val fltNoList = mutableListOf<String>()
                it.forEach {
                    // Nodes without a plane or flight number add nothing, so the list can be empty
                    // when fetchAirNet is called.
                    it.plane?.fltNo?.let { no -> fltNoList.add(no) }
                }

                // groupBy gives every node in the group the same date, so the first one stands for
                // all; the group with a null date is skipped here.
                val date = it[0].place.date ?: return@forEach
                airNetRepo.fetchAirNet(date, fltNoList)
            }
            // collect() with no action runs the config flow to completion and drops the values.
            cmsManager.fetchConfig("tips").collect()
        }

        // The lambda re-runs whenever either flow emits, using the latest value of each.
        combine(airNetRepo.airNetFlow(), netWorkTipCase.getNetWorkTipFlow()) { airNetMap, netWorkTip ->
            val airNetList = mutableListOf<AirNet?>()
            airNetMap.forEach {
                // A tip already set and non-empty is kept; only a null or empty one takes the
                // config entry's tip, link and title.
                if(it.value.hasInternet && (it.value.wifiTip == null || it.value.wifiTip?.isEmpty() == true)){
                    netWorkTip["FLIGHT_NETWORK_SERVICE_WIFI_DESC"]?.let { info ->
                        it.value.wifiTip = info.tip
                        it.value.wifiLink = info.link
                        it.value.wifiLinkTile = info.title
                    }
                }
                if(it.value.hasLAN && (it.value.lanTip == null || it.value.lanTip?.isEmpty() == true)){
                    netWorkTip["FLIGHT_NETWORK_SERVICE_LAN_DESC"]?.let { info ->
                        it.value.lanTip = info.tip
                    }
                }
            }

            // Lookup keys are (flight number, date), with "" for a missing part; nodes with no
            // matching entry are skipped, and a repeated node adds its entry again.
            nodes.forEach { node ->
                val fltNo = node.plane?.fltNo ?: ""
                val date = node.place.date ?: ""
                if (airNetMap.containsKey(Pair(fltNo, date))) {
                    airNetList.add(
                        airNetMap.get(
                            Pair(
                                node.plane?.fltNo ?: "",
                                (node.place.date ?: "")
                            )
                        )
                    )
                }
            }

            airNetList
        }.collect()

    }
}
