/*
 * Builds the summary card for a flight leg the user has already chosen. It works from either a
 * cash ticket (createState) or a mile ticket (createMileState). Both paths follow the same steps:
 * pick a search segment index with getTransferIndex, decide with isInternationalSeg whether the
 * leg is international, and leave the price out when it is. They then format the route, the day
 * offset and a list of stop and transfer details, and the card is expandable only when that list
 * is not empty. The only state the class holds is the application context, which it uses for
 * string resources, so one shared instance can serve every call.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.common.utils.CabinUtils
import com.melrefen.airlines.common.utils.formatStringWithSymbol
import com.melrefen.airlines.common.utils.isStop
import com.melrefen.airlines.common.utils.sanitizeCityName
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.Place
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo
import com.melrefen.airlines.ui.flight.result.BookTicketInfo
import com.melrefen.airlines.ui.flight.result.RouteDetailItem
import com.melrefen.airlines.ui.flight.result.RouteDetailType
import com.melrefen.airlines.ui.flight.result.SelectedPreviousFlightState
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SelectedPreviousFlightMapper @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * Returns null when the itinerary has no flight nodes. Without that check, the date, time and
     * route fields would come from an empty leg.
     */
    fun createState(
        bookTicketInfo: BookTicketInfo,
        searchFlightParams: SearchFlightParams,
        legIndex: Int,
        tripType: TripType,
    ): SelectedPreviousFlightState? {
        val itineraryInfo = bookTicketInfo.airItineraryInfo
        if (itineraryInfo.flightNodes.isEmpty()) {
            return null
        }
        // For round trips this is always 0, so the international check looks at the first search
        // segment.
        val segmentIndex = getTransferIndex(legIndex, tripType)
        val isInternational = isInternationalSeg(
            searchFlightParams,
            segmentIndex,
            itineraryInfo.isInternational,
        )
        return SelectedPreviousFlightState(
            title = getTitle(legIndex, tripType),
            cabinText = getCabinDisplayName(bookTicketInfo),
            priceText = if (!isInternational) {
                getPriceWithSuffix(bookTicketInfo.ticketInfo, searchFlightParams)
            } else {
                null
            },
            date = itineraryInfo.depDate,
            depTime = itineraryInfo.depTime,
            arrTime = itineraryInfo.arrTime,
            acrossDayLabel = formatDayOffset(itineraryInfo.plusDays),
            routeText = getRouteText(itineraryInfo),
            routeDetails = buildRouteDetails(itineraryInfo),
            isExpandable = hasRouteDetails(itineraryInfo),
        )
    }

    /**
     * This is the mile-ticket version of createState. It returns null when there are no segments,
     * when the first segment has no nodes, or when the last segment has no nodes.
     */
    fun createMileState(
        ticketInfo: MileBookTicketInfo,
        searchFlightParams: SearchFlightParams,
        legIndex: Int,
        tripType: TripType,
    ): SelectedPreviousFlightState? {
        val price = ticketInfo.flightPriceItem.pricePoint
        val itinerary = ticketInfo.flightPriceItem.airItinerary
        if (itinerary.flightSegs.isEmpty()) {
            return null
        }
        val segmentIndex = getTransferIndex(legIndex, tripType)
        val isInternational = isInternationalSeg(
            searchFlightParams,
            segmentIndex,
            ticketInfo.flightPriceItem.airItinerary.isInternational,
        )
        // The departure comes from the first node of the first segment, and the arrival from the
        // last node of the last segment. A connecting trip therefore shows its overall start and
        // end points.
        val segment = itinerary.flightSegs.first()
        val departurePlace = segment.flightNodes.firstOrNull()?.place ?: return null
        val arrivalPlace = itinerary.flightSegs.last().flightNodes.lastOrNull()?.place ?: return null

        // Each segment adds its "stop" nodes first and then its transit entry, if it has one, so
        // details stay in travel order. For example, a two-segment trip with a stop on segment two
        // and transit info on segment one gives [TRANSFER, STOP].
        val routeItems = buildList {
            itinerary.flightSegs.forEach { s ->
                s.flightNodes.forEach { node ->
                    if (node.type == "stop") {
                        add(
                            RouteDetailItem(
                                type = RouteDetailType.STOP,
                                placeName = com.melrefen.airlines.domain.airport.AirportDisplay.formatAirportNameWithFallback(
                                    code = node.place.airCode.orEmpty(),
                                    name = node.place.cityName?.let { sanitizeCityName(it) },
                                    fallback = node.place.displayName,
                                ),
                                durationText = node.stopTimeText.orEmpty().ifBlank {
                                    node.place.stopoverTime.orEmpty()
                                },
                            ),
                        )
                    }
                }
                s.transitInfo?.let { transit ->
                    add(
                        RouteDetailItem(
                            type = RouteDetailType.TRANSFER,
                            placeName = com.melrefen.airlines.domain.airport.AirportDisplay.formatAirportNameWithFallback(
                                code = transit.airCode.orEmpty(),
                                name = transit.location?.let { sanitizeCityName(it) },
                                fallback = transit.airCode,
                            ),
                            durationText = transit.time.orEmpty(),
                            isOffsiteTransfer = transit.isOffsite,
                        ),
                    )
                }
            }
        }

        return SelectedPreviousFlightState(
            title = getTitle(legIndex, tripType),
            cabinText = getCabinText(price),
            priceText = if (!isInternational) getPointsText(price, searchFlightParams) else null,
            date = departurePlace.date.orEmpty(),
            depTime = departurePlace.time,
            arrTime = arrivalPlace.time,
            acrossDayLabel = formatDayOffset(itinerary.acrossDay?.toIntOrNull() ?: 0),
            routeText = getRouteName(departurePlace, arrivalPlace),
            routeDetails = routeItems,
            isExpandable = routeItems.isNotEmpty(),
        )
    }

    /**
     * Maps a leg to an index into the search segments. Round trips give 0. Multi-trips give
     * legIndex minus 1, with a floor of 0: legIndex 3 gives 2, and legIndex 0 gives 0. Every other
     * trip type gives 0.
     */
    fun getTransferIndex(
        legIndex: Int,
        tripType: TripType,
    ): Int {
        return when {
            tripType.isAnyRoundTrip() -> 0
            tripType.isMultiTrip() -> (legIndex - 1).coerceAtLeast(0)
            else -> 0
        }
    }

    /**
     * A true fallback (the itinerary's own international flag) wins straight away. Otherwise the
     * search decides: it checks the one segment when the index is in range, or the whole search
     * when it is not. For example, with 2 segments, index 2 is out of range and falls back to
     * isInternationalFlight.
     */
    fun isInternationalSeg(
        searchFlightParams: SearchFlightParams,
        segmentIndex: Int,
        fallback: Boolean,
    ): Boolean {
        if (fallback) {
            return true
        }
        return if (searchFlightParams.segments.size > segmentIndex) {
            searchFlightParams.isInternationalFlightSeg(segmentIndex)
        } else {
            searchFlightParams.isInternationalFlight()
        }
    }

    /**
     * Builds the full detail list only to test whether it is empty.
     */
    fun hasRouteDetails(itineraryInfo: AirItinerary): Boolean {
        return buildRouteDetails(itineraryInfo).isNotEmpty()
    }

    /**
     * Node types other than these two are skipped. isStop nodes become STOP items, and nodes with
     * type "lc" and lcType "dst" become TRANSFER items. The transfer's offsite flag comes from
     * isWideAirPort.
     */
    fun buildRouteDetails(itineraryInfo: AirItinerary): List<RouteDetailItem> {
        return buildList {
            itineraryInfo.flightNodes.forEach { node ->
                when {
                    node.isStop() -> add(
                        RouteDetailItem(
                            type = RouteDetailType.STOP,
                            placeName = formatAirport(
                                airCode = node.place.airCode,
                                airportName = node.place.cityName?.let { sanitizeCityName(it) }
                                    ?: node.place.name,
                            ),
                            durationText = node.stopoverTime.orEmpty(),
                        ),
                    )

                    node.type == "lc" && node.lcType == "dst" -> add(
                        RouteDetailItem(
                            type = RouteDetailType.TRANSFER,
                            placeName = com.melrefen.airlines.domain.airport.AirportDisplay.formatAirportNameWithFallback(
                                code = node.place.airCode.orEmpty(),
                                name = node.place.cityName?.let { sanitizeCityName(it) },
                                fallback = node.place.name,
                            ),
                            durationText = node.durationText ?: "",
                            isOffsiteTransfer = node.isWideAirPort,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Joins the first and last node places with "-". The result is an empty string when there are
     * no nodes or when either end has no place.
     */
    fun getRouteText(itineraryInfo: AirItinerary): String {
        val firstNode = itineraryInfo.flightNodes.firstOrNull() ?: return ""
        val lastNode = itineraryInfo.flightNodes.lastOrNull() ?: return ""
        val depPlace = firstNode.place ?: return ""
        val arrPlace = lastNode.place ?: return ""
        return "${formatPlace(depPlace)}-${formatPlace(arrPlace)}"
    }

    fun getRouteName(
        departurePlace: com.melrefen.airlines.api.model.mile.Place,
        arrivalPlace: com.melrefen.airlines.api.model.mile.Place,
    ): String {
        return "${formatMilePlace(departurePlace)}-${formatMilePlace(arrivalPlace)}"
    }

    /**
     * The sanitized city name is preferred over the place name, and the terminal is passed as the
     * suffix. formatMilePlace does the same with displayName as the second choice.
     */
    fun formatPlace(place: Place): String {
        return com.melrefen.airlines.domain.airport.AirportDisplay.formatCityAirportNameWithSuffix(
            code = place.airCode.orEmpty(),
            name = place.cityName?.let { sanitizeCityName(it) } ?: place.name,
            suffix = place.terminal,
        )
    }

    fun formatMilePlace(place: com.melrefen.airlines.api.model.mile.Place): String {
        return com.melrefen.airlines.domain.airport.AirportDisplay.formatCityAirportNameWithSuffix(
            code = place.airCode.orEmpty(),
            name = place.cityName?.let { sanitizeCityName(it) } ?: place.displayName,
            suffix = place.terminal,
        )
    }

    /**
     * Trims the airport name before formatting it. A null name stays null.
     */
    fun formatAirport(airCode: String?, airportName: String?): String {
        return com.melrefen.airlines.domain.airport.AirportDisplay.formatAirportName(
            code = airCode.orEmpty(),
            name = airportName?.trim(),
        )
    }

    /**
     * Round trips always get one fixed title resource. Every other trip type formats legIndex into
     * the leg title string.
     */
    fun getTitle(legIndex: Int, tripType: TripType): String {
        return if (tripType.isAnyRoundTrip()) {
            context.getString(R.string.selected_previous_flight_title_go)
        } else {
            context.getString(R.string.selected_previous_flight_title_leg, legIndex)
        }
    }

    /**
     * Takes the CabinUtils cabin name when it is not blank. Otherwise it uses familyName, then
     * productDescName, and finally an empty string.
     */
    fun getCabinDisplayName(bookTicketInfo: BookTicketInfo): String {
        val cabinClassText = CabinUtils.getCabinName(bookTicketInfo.cabinClass)
        if (cabinClassText.isNotBlank()) {
            return cabinClassText
        }
        return bookTicketInfo.ticketInfo.familyName
            ?: bookTicketInfo.ticketInfo.productDescName.orEmpty()
    }

    fun getCabinText(price: com.melrefen.airlines.model.flight.PricePoint): String {
        val cabinClassText = CabinUtils.getCabinName(price.cabinClass)
        if (cabinClassText.isNotBlank()) {
            return cabinClassText
        }
        return price.cabinShowText.orEmpty()
    }

    /**
     * Returns null when getFarePrice finds no price. Otherwise it formats the amount with the
     * currency symbol and adds the price suffix string.
     */
    fun getPriceWithSuffix(
        ticketInfo: PricePoint,
        searchFlightParams: SearchFlightParams,
    ): String? {
        val farePrice = getFarePrice(ticketInfo, searchFlightParams) ?: return null
        val suffix = context.getString(R.string.selected_previous_flight_price_suffix)
        return formatStringWithSymbol(farePrice) + suffix
    }

    /**
     * Returns null when there is no mile price. Otherwise it appends the points label string to
     * the raw price text.
     */
    fun getPointsText(
        price: com.melrefen.airlines.model.flight.PricePoint,
        searchFlightParams: SearchFlightParams,
    ): String? {
        val milePrice = getMilePrice(price, searchFlightParams) ?: return null
        return milePrice + context.getString(R.string.ticket_book__query_result__jifen_text)
    }

    /**
     * Picks which passenger type's price to show from the search's passenger counts. A child-only
     * search (0 adults, 1 or more children) uses chdPrice. A search with only infants uses
     * infPrice. Both fall back to adtPrice when their own price is null, and any search that
     * includes adults uses adtPrice.
     */
    fun getFarePrice(
        price: PricePoint,
        searchFlightParams: SearchFlightParams,
    ): String? {
        return when {
            searchFlightParams.adultNum == 0 && searchFlightParams.childNum > 0 -> {
                price.chdPrice ?: price.adtPrice
            }

            searchFlightParams.adultNum == 0 &&
                    searchFlightParams.childNum == 0 &&
                    searchFlightParams.babyNum > 0
            -> {
                price.infPrice ?: price.adtPrice
            }

            else -> price.adtPrice
        }
    }

    /**
     * Only a child-only search uses childPrice, falling back to price. Infant-only and mixed
     * searches both use price.
     */
    fun getMilePrice(
        price: com.melrefen.airlines.model.flight.PricePoint,
        searchFlightParams: SearchFlightParams,
    ): String? {
        return when {
            searchFlightParams.adultNum == 0 && searchFlightParams.childNum > 0 -> {
                price.childPrice ?: price.price
            }

            else -> price.price
        }
    }

    /**
     * Turns the day count into a label: 1 gives "+1", -1 gives "-1", and 0 gives null, so no label
     * is shown.
     */
    fun formatDayOffset(plusDays: Int): String? {
        return when {
            plusDays > 0 -> "+$plusDays"
            plusDays < 0 -> plusDays.toString()
            else -> null
        }
    }
}
