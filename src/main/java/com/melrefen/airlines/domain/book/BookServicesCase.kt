/*
 * Builds the list of optional service entries shown for a booking. It checks a border-crossing
 * entry first and then a transit-helper entry. Each entry is a DynamicServiceBean filled from a
 * config table. Its price and count fields carry a drawable and a color resource id, and its min
 * and max values carry the open type and the URL type.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.config.auto.TableCmsLinkData
import com.melrefen.airlines.config.auto.TableFuncOpenTypeEnum
import com.melrefen.airlines.config.auto.TableFuncUrlTypeEnum
import com.melrefen.airlines.config.auto.TableTrailedServiceAirport
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.config.ConfigManager
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.model.flight.AirItinerary
import com.melrefen.airlines.ui.flight.book.DynamicServiceBean
import com.melrefen.airlines.ui.flight.bookmile.TicketProcessInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import javax.inject.Inject

class BookServicesCase @Inject constructor(
    private val configManager: ConfigManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {
    operator fun invoke(bookInfo: TicketProcessInfo): Flow<List<DynamicServiceBean>> =
        flow<List<DynamicServiceBean>> {
            val ret = mutableListOf<DynamicServiceBean>()
            borderCrossingService(bookInfo)?.also { ret.add(it) }
            transitService(bookInfo)?.also { ret.add(it) }
            // Emits exactly once, with zero, one or two entries, always in border-crossing then
            // transit order.
            emit(ret)
        }.flowOn(dispatcherProvider.computation())

    /**
     * 比邻权益
     */
    private suspend fun borderCrossingService(info: TicketProcessInfo): DynamicServiceBean? {
        // Bookings marked isAsAirline get no border-crossing entry.
        if (info.isAsAirline) {
            return null
        }
        // 按机场三字码索引配置
        val airports = configManager.loadTable<TableTrailedServiceAirport>()?.list
            ?.associateBy { it.code }
        // If the airport table cannot be loaded, no entry is built.
        airports ?: return null
        // The candidate codes keep their order: go connection codes, then the go first code, then
        // the same for the return leg. For example, go codes [X, Y] and back codes [Y, Z] give [X,
        // Y, Z], and the first code with a configured row decides the title and URL.
        return getFlightAirCodes(info)
            .firstOrNull { airports.containsKey(it) }
            ?.let {
                airports[it]?.let { model ->
                    DynamicServiceBean().apply {
                        serviceId = 0
                        price = R.drawable.ic_entry_info
                        name = model.title
                        count = R.color.melrefen_common__text_color_1514c
                        description = model.url
                        minValue = TableFuncOpenTypeEnum.COVER_FLOAT.index
                        maxValue = TableFuncUrlTypeEnum.FULL_URL.index
                    }
                }
            }
    }

    private fun getTransitTypeTags(info: TicketProcessInfo): Array<String>? {
        // No transit tags for trips without a transit or for multi-trip bookings, so the transit
        // entry's options stay null then.
        if (!info.hasTransit() || info.tripType == TripType.MULTI_TRIP) {
            return null
        }
        if (info.isInter) {
            return arrayOf("type={gj}")
        }
        return arrayOf("type={gn}")
    }

    private fun getFlightAirCodes(info: TicketProcessInfo): List<String> {
        val goCodes = info.goFlightMsgInfo?.airItinerary?.run {
            getLocalConnectAirCodes(this) + getFirstAirCode(this)
        } ?: emptyList()
        val backCodes = info.backFlightMsgInfo?.airItinerary?.run {
            getLocalConnectAirCodes(this) + getFirstAirCode(this)
        } ?: emptyList()
        // distinct() removes codes shared by both legs, such as a connection airport used going
        // and returning.
        return (goCodes + backCodes).distinct()
    }

    private fun getLocalConnectAirCodes(itinerary: AirItinerary): List<String> {
        // Only nodes typed lc-dst or lc-org count as connection points.
        return itinerary.flightSegs
            .flatMap { it.flightNodes }
            .filter { it.type == "lc-dst" || it.type == "lc-org" }
            .map { it.place.airCode }
            .distinct()
    }

    /**
     * Needs at least one flight node across the segments; first() throws NoSuchElementException on
     * an empty itinerary.
     */
    private fun getFirstAirCode(itinerary: AirItinerary): String {
        return itinerary.flightSegs
            .flatMap { it.flightNodes }
            .first().place.airCode
    }

    /**
     * 中转助手
     */
    private suspend fun transitService(info: TicketProcessInfo): DynamicServiceBean? {
        if (!info.hasTransit()) {
            return null
        }
        if (info.isAsAirline) {
            return null
        }
        // The entry exists only if the link table loads and holds a row under this key.
        return configManager.loadTable<TableCmsLinkData>()?.getModel("zzzssm")?.let {
            DynamicServiceBean().apply {
                serviceId = 1
                price = R.drawable.ic_transfer
                name = it.title
                count = R.color.hnair_common__card_color_1E1E1F
                description = it.url
                options = getTransitTypeTags(info)
                minValue = TableFuncOpenTypeEnum.COVER_FLOAT.index
                maxValue = TableFuncUrlTypeEnum.FULL_URL.index
            }
        }
    }
}
