/*
 * Builds the rich-text booking service tip shown for a selected flight. `doWork` switches to the
 * IO dispatcher, fetches airline records from `CmsManager` and picks one of them. It then reads
 * the "tips2" config flow and keeps the first entry that matches the flight on type, value, cash,
 * international, trip type, carriers and, for one-way trips only, stop type. It fills that entry's
 * placeholders with carrier names and phone numbers and parses the result as HTML.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.FlightNode
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.ui.flight.detail.FlightData
import com.melrefen.airlines.ui.flight.result.BookTicketInfo
import com.zalnolia.hnairlib.utils.Html
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import com.melrefen.airlines.api.ApplicationScope
import javax.inject.Inject

internal class FlightAirlineTipsCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val cmsManager: CmsManager,
    @ApplicationScope private val scope: CoroutineScope,
) : ResultUseCase<FlightAirlineTipsCase.Param, CharSequence>() {

    data class Param(
        val flightData: FlightData,
        val isCash: Boolean,
        val allFlightData: List<BookTicketInfo>,
    )

    /**
     * `first()` on the filtered flow suspends until a matching entry arrives, and throws if the
     * flow completes without one.
     */
    override suspend fun doWork(param: Param): CharSequence {
        return withContext(Dispatchers.IO) {
            val airlineInfos = cmsManager.requestAirlineInfo()
            val flightData = param.flightData
            val isCash = param.isCash
            val allFlightData = param.allFlightData
            val isInter = flightData.getSelectedFlight()?.isInternation == true
            // True only for cash bookings that are not multi-trip; it decides which airline record
            // supplies the phone numbers.
            val isShowAllData = isCash && flightData.getTripType() != TripType.MULTI_TRIP

            // Nodes from every booked ticket come before the selected flight's nodes, so the first
            // carrier comes from `allFlightData` whenever that list has any nodes.
            val currentCarriers =
                mutableListOf<FlightNode>().apply {
                    addAll(allFlightData.map { it.airItineraryInfo.flightNodes }.flatten())
                    addAll(flightData.requireSelectedFlight().airItinerary.flightNodes)
                }

            // Each segment contributes its operating airline, falling back to the marketing
            // airline; segments with neither are dropped.
            val carrierCodes = flightData.requireSelectedFlight()
                .airItinerary.flightNodes
                .mapNotNull { it.plane?.operatingAirline ?: it.plane?.airline }
                .toList()

            // Outside `isShowAllData` the record is fixed to code "HU", compared
            // case-insensitively. If no record matches, `airlineInfo` is null and the phone
            // placeholders below are filled with empty strings.
            val airlineInfo = if (!isShowAllData) {
                airlineInfos.firstOrNull { it.airlineCode.equals("HU", true) }
            } else {
                val firstCarrier = currentCarriers.firstOrNull()
                airlineInfos.firstOrNull { it.airlineCode.equals(firstCarrier?.plane?.airline, true) }
            }

            // Example: an international, non-cash, multi-trip booking gives false, so the domestic
            // tip type is used.
            val showGJTipsShow = isInter && (isCash || flightData.getTripType() != TripType.MULTI_TRIP)
            val type = if (showGJTipsShow) "bookServiceTips-gj" else "bookServiceTips-gn-new"
            // `flatMapLatest` turns each emitted list into single entries, and a newer list
            // cancels filtering of the previous one.
            cmsManager.configFlow("tips2")
                .flatMapLatest { it.asFlow() }
                .filter {
                    it.type.orEmpty().contains("bookServiceTips") &&
                            it.valValue.equals(type, true) &&
                            CmsHelper.matchesCash(it, isCash) &&
                            CmsHelper.matchesInternational(
                                it,
                                flightData.requireSelectedFlight().airItinerary.isInternational
                            ) &&
                            CmsHelper.matchesTripType(
                                it,
                                TripTypeMapper.typeToCode(flightData.getTripType()).toString()
                            ) &&
                            CmsHelper.matchesCarriers(
                                it,
                                carrierCodes
                            ) &&
                            (flightData.getTripType() != TripType.ONE_WAY ||
                                    CmsHelper.matchesStopType(
                                        it,
                                        flightData.requireSelectedFlight().airItinerary.stopType
                                    ))
                }.map { cmsInfo ->
                    val stringBuilder = StringBuilder()
                    // Operating airline code to its display name, for the selected flight's segments
                    val carrierMap = flightData.requireSelectedFlight().airItinerary.flightNodes
                        .associate {
                            // Keys are operating airline codes and may be null; if two segments
                            // share a code, the later segment's name wins.
                            it.plane?.operatingAirline to it.plane?.operatingAirlineName
                        }
                    // If any code matches the entry, the names of all segments are appended, not
                    // only the matching ones. For example, names "A" and "B" give "A、B、".
                    if (carrierMap.keys.any { CmsHelper.matchesAirline(cmsInfo, it) }) {
                        carrierMap.values.forEach { if (it != null) stringBuilder.append(it + "、") }
                    }
                    // No matching carrier or no non-null names leaves the builder blank, so the
                    // tip is empty text.
                    if (stringBuilder.isBlank()) {
                        ""
                    } else {
                        stringBuilder.apply {
                            // Drops the trailing separator, turning "A、B、" into "A、B".
                            delete(length - 1, length)
                        }
                        // A null `richText` yields empty content even when carriers matched.
                        var content = cmsInfo.richText?.replace(
                            "{airlineCode}",
                            stringBuilder.toString()
                        ) ?: ""
                        // Phone placeholders are replaced only for domestic tips; international
                        // tips keep them as written.
                        if (!showGJTipsShow) {
                            // The non-cash case is checked before multi-trip, so a non-cash
                            // multi-trip booking gets the first pair.
                            val (airlineCallShow, airlineCall) = when {
                                isCash.not() -> {
                                    "12345-8" to "12345"
                                }
                                flightData.getTripType().isMultiTrip() -> {
                                    "12345" to "12345"
                                }
                                else -> {
                                    airlineInfo?.serviceHotCallShow.orEmpty() to
                                            airlineInfo?.serviceHotCall.orEmpty()
                                }
                            }
                            content = content.replace(
                                "{airlineCall}",
                                airlineCall
                            ).replace(
                                "{airlineCallShow}",
                                airlineCallShow
                            ).replace(
                                "{officeCall}",
                                airlineInfo?.officeCall.orEmpty()
                            ).replace(
                                "{officeCallShow}",
                                airlineInfo?.officeCallShow.orEmpty()
                            )
                        }
                        // The HTML is parsed only after every placeholder substitution has been
                        // made.
                        Html.fromHtml(content)
                    }
                }.first()
        }
    }

    companion object
}
