/*
 * Turns a points-priced AirItinerary into the FlightUiModel shown in a flight result list.
 * buildFlightUiModel takes the endpoints from the first node of the first segment and the last
 * node of the last segment. It then calls the other builders for the flight-number text, the
 * per-segment FlightNumberState entries, the stop and transfer route nodes, the points label, the
 * remaining-ticket note and the CMS-driven flight tags. Several builders call first() on segment
 * and node lists, so an itinerary needs at least one segment and each segment at least one node.
 * The class keeps no state between calls, and each method works only from its arguments.
 */
package com.melrefen.airlines.domain.flight

import androidx.core.text.HtmlCompat
import com.melrefen.airlines.api.model.mile.FlightNode
import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.api.model.mile.Place
import com.melrefen.airlines.api.model.mile.Plane
import com.melrefen.airlines.api.model.mile.TransitInfo
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.common.utils.AirlineLogoUtil
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.common.utils.buildGroundTransportText
import com.melrefen.airlines.common.utils.sanitizeCityName
import com.melrefen.airlines.data.model.isRoundTripGo
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.domain.airport.AirportDisplay
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.model.flight.AirItinerary
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.result.FlightNumberState
import com.melrefen.airlines.ui.flight.result.FlightUiModel
import com.melrefen.airlines.ui.flight.resultmile.FlightItem
import com.melrefen.airlines.view.SegNodeView
import com.zalnolia.hnairlib.utils.Utils
import javax.inject.Inject

class MileFlightItemCase @Inject constructor() {

    fun createFlightUiModel(
        flightItem: AirItinerary,
        showDiscount: Boolean,
        cmsInfos: List<CmsInfo>,
    ): FlightUiModel {
        return buildFlightUiModel(flightItem, showDiscount, cmsInfos)
    }

    /**
     * Returns true for every itinerary, so buildFlightUiModel always runs buildFlightTags.
     */
    fun shouldShowFlightTags(flightItem: AirItinerary): Boolean {
        return true
    }

    fun getRemainTicketNote(flightItem: AirItinerary): String? {
        val seatNumber = flightItem.seatNumber
        // A null or empty seatNumber, or the value "A", gives no note; any other value returns the
        // remain_ticket_note_less string.
        return if (seatNumber.isNullOrEmpty() || flightItem.seatNumber == "A") {
            null
        } else {
            Utils.getString3(R.string.ticket_book__query_result__remain_ticket_note_less)
        }
    }

    fun buildRouteMarkers(flightSegs: List<FlightSeg>): List<SegNodeView.Node> {
        // Markers are collected in route order: for each segment, one STOP per node of type
        // "stop", then one TRANSFER unless it is the last segment. Example: two segments where the
        // first has one stop give [STOP, TRANSFER]. The transfer takes isOffsiteTransfer from that
        // segment's transitInfo, and is false when transitInfo is null.
        val markers = mutableListOf<FlightListRouteMarker>()
        flightSegs.forEachIndexed { segIndex, flightSeg ->
            flightSeg.flightNodes.filter { it.type == "stop" }.forEach {
                markers += FlightListRouteMarker(FlightListRouteMarkerType.STOP)
            }
            if (segIndex < flightSegs.lastIndex) {
                val transit = flightSeg.transitInfo
                markers += FlightListRouteMarker(
                    type = FlightListRouteMarkerType.TRANSFER,
                    isOffsiteTransfer = transit?.isOffsite == true
                )
            }
        }
        // When buildRouteBadges returns null, the result falls back to one node per stop and
        // transit with full text (simple = true).
        return markers.buildRouteBadges()
            ?.let(::buildBadgeNodes)
            ?: buildSegmentNodes(flightSegs, true)
    }

    fun buildCarrierStates(flightSegs: List<FlightSeg>): List<FlightNumberState> {
        val states = mutableListOf<FlightNumberState>()
        // With more than one segment, the first state is the multi-plane label and the carrier
        // text comes from buildGroundTransportText over all nodes. With one segment, it is the
        // plane-style text of its first node from buildSegNode. An empty list takes the
        // single-segment branch, where first() throws NoSuchElementException.
        val carrierText = if (flightSegs.size > 1) {
            states += FlightNumberState(
                iconUrl = null,
                number = Utils.getString3(R.string.ticket_book__query_result__plane_multi),
                shareText = null
            )
            buildGroundTransportText(flightSegs.flatMap { it.flightNodes })
        } else {
            buildSegNode(flightSegs.first().flightNodes.first()).mainText
        }

        // No carrier state is added when that text is null or blank, so a multi-segment itinerary
        // can return only the multi-plane label.
        if (!carrierText.isNullOrBlank()) {
            // isTruckAirTruck is set when any node in any segment has unionType TRN or BUS,
            // compared ignoring case.
            val isContainTrans = flightSegs.isNotEmpty() && flightSegs.any { p ->
                p.flightNodes?.isEmpty() != true && p.flightNodes?.any { s ->
                    "TRN".equals(
                        s.unionType,
                        true
                    ) || "BUS".equals(s.unionType, true)
                } == true
            }
            states += FlightNumberState(
                iconUrl = null,
                number = carrierText,
                shareText = null,
                isTruckAirTruck = isContainTrans
            )
        }
        return states
    }

    /**
     * One node per badge, with the label as main text; only offsite transfers get the
     * offsite-transit hint.
     */
    fun buildBadgeNodes(badges: List<FlightListRouteBadge>): List<SegNodeView.Node> {
        return badges.map { badge ->
            SegNodeView.Node().apply {
                mainText = badge.label
                if (badge.isOffsiteTransfer) {
                    hintText = Utils.getString3(R.string.offsite_transit)
                }
            }
        }
    }

    /**
     * Nodes follow segment order: each stop node of a segment, then its transfer node when
     * transitInfo is present. With simple = true, a stop also gets the airport name below and the
     * stop time above, and a transfer gets the transit airport name and time. The offsite hint is
     * set either way.
     */
    fun buildSegmentNodes(
        flightSegs: List<FlightSeg>,
        simple: Boolean
    ): List<SegNodeView.Node> {
        val result = mutableListOf<SegNodeView.Node>()
        for (flightSeg in flightSegs) {
            flightSeg.flightNodes.forEach {
                if ("stop" == it.type) {
                    val stop = SegNodeView.Node()
                    stop.mainText = "停"
                    if (simple) {
                        stop.bottomText = AirportDisplay.formatCityAirportNameFull(
                            it.place.airCode,
                            it.place.cityName?.let { city -> sanitizeCityName(city) },
                            it.place.displayName
                        )
                        stop.topText = it.stopTimeText
                    }
                    result += stop
                }
            }

            flightSeg.transitInfo?.let {
                val trans = SegNodeView.Node()
                trans.mainText = "转"
                val isOffsite = it.isOffsite
                if (simple) {
                    trans.bottomText = it.getTransitAirportName()
                    trans.topText = it.time
                    if (isOffsite) {
                        trans.hintText = Utils.getString3(R.string.offsite_transit)
                    }
                } else {
                    if (isOffsite) {
                        trans.hintText = Utils.getString3(R.string.offsite_transit)
                    }
                }
                result += trans
            }
        }
        return result
    }

    /**
     * Member extension, callable only with this class in scope; a null airCode is passed as an
     * empty string.
     */
    fun TransitInfo.getTransitAirportName(): String {
        return AirportDisplay.formatAirportName(airCode.orEmpty(), location)
    }

    fun getPointsLabel(itineraryItem: AirItinerary): String {
        // International itineraries whose trip type is the round-trip outbound leg use the
        // jifen_from_text label; all others use jifen_text.
        return if (itineraryItem.isInternational && itineraryItem.tripType.isRoundTripGo()) {
            Utils.getString3(R.string.ticket_book__query_result__jifen_from_text)
        } else {
            Utils.getString3(R.string.ticket_book__query_result__jifen_text)
        }
    }

    fun getAirlineLogo(firstNode: FlightNode): String? {
        // For a codeshare, the logo comes from majorityCarrier, otherwise from airline; a node
        // without a plane yields null.
        return firstNode.plane?.let { plane ->
            val airlineCode = if (plane.isCodeShare) {
                plane.majorityCarrier
            } else {
                plane.airline
            }
            AirlineLogoUtil.getLogoUrl(airlineCode)
        }
    }

    /**
     * Bus and train map to fixed drawables, compared ignoring case; any other type, including
     * null, returns defaultIcon unchanged.
     */
    fun pickTransportIcon(unionType: String?, defaultIcon: Any?): Any? {
        return when {
            "BUS".equals(unionType, ignoreCase = true) -> R.drawable.icon_bus_logo
            "TRN".equals(unionType, ignoreCase = true) -> R.drawable.icon_train_logo
            else -> defaultIcon
        }
    }

    /**
     * Segments are joined with the space_pipe_space string. The carrier name is written before the
     * flight number except when the previous segment was non-codeshare with the same carrier name.
     * Example: two non-codeshare segments of carrier X, numbers 101 and 102, give "X 101 | 102".
     * If the second were codeshare, it would read "X 101 | X" plus share_carrier, then " 102" and
     * the formatted share suffix.
     */
    fun buildFlightNumberText(flightSegs: List<FlightSeg>): CharSequence {
        var prevCarrier: String? = null
        var prevIsShare = false
        val builder = StringBuilder()
        for (seg in flightSegs) {
            // A segment whose first node has no plane is skipped entirely, so the next segment
            // compares against the segment before it. An empty node list throws from first().
            val plane = seg.flightNodes?.first()?.plane ?: continue
            if (builder.isNotEmpty()) {
                builder.append(Utils.getString3(R.string.space_pipe_space))
            }
            val currentCarrier: String?
            if (plane.isCodeShare) {
                currentCarrier = plane.majorityCarrierName
                if (currentCarrier != null) {
                    builder.append(currentCarrier)
                    builder.append(Utils.getString3(R.string.share_carrier))
                    builder.append(" ")
                }
                prevIsShare = true
            } else {
                currentCarrier = plane.majorityCarrierName
                if (currentCarrier != null) {
                    if (!prevIsShare && prevCarrier == currentCarrier) {
                        // ignore same carrier
                    } else {
                        builder.append(currentCarrier)
                        builder.append(" ")
                    }
                }
                prevIsShare = false
            }
            // Recorded after both branches, so the next segment compares against this segment's
            // carrier whether or not it was a codeshare.
            prevCarrier = plane.majorityCarrierName
            builder.append(plane.fltNo)
            if (plane.isCodeShare) {
                builder.append(
                    Utils.getStringFormat(
                        R.string.ticket_book_flight_info_1,
                        Utils.getString3(R.string.ticket_book__process__share)
                    )
                )
            }
        }
        // The built string is parsed as legacy-mode HTML, so any markup in it is rendered as spans
        // rather than shown literally.
        return HtmlCompat.fromHtml(builder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Builds one state per segment with a plane, followed by the states from buildCarrierStates.
     * Unlike buildFlightNumberText, the name is skipped only when prevCarrier is non-empty. The
     * codeshare marker goes into shareText, and no separator or space is added.
     */
    fun buildFlightNumberStates(flightSegs: List<FlightSeg>): List<FlightNumberState> {
        val states = mutableListOf<FlightNumberState>()
        var prevCarrier: String? = null
        var prevIsShare = false
        for (seg in flightSegs) {
            val builder = StringBuilder()
            val plane = seg.flightNodes?.first()?.plane ?: continue
            seg.flightNodes?.let {
                val model = it.first()
                if (plane.isCodeShare) {
                    plane.majorityCarrierName?.let { name ->
                        builder.append(name)
                    }
                    prevIsShare = true
                    plane.majorityCarrierName?.let { builder.append(Utils.getString3(R.string.share_carrier)) }
                } else {
                    val currentCarrier = plane.majorityCarrierName
                    // Example: two non-codeshare segments of carrier X give the numbers "X101" and
                    // "102"; after a codeshare segment, the name is always written again.
                    val sameCarrier =
                        !prevIsShare && !prevCarrier.isNullOrEmpty() && prevCarrier == currentCarrier
                    if (!sameCarrier && !currentCarrier.isNullOrEmpty()) {
                        builder.append(currentCarrier)
                    }
                    prevIsShare = false
                }
                prevCarrier = plane.majorityCarrierName
                builder.append(plane.fltNo)
                // The icon is the bus or train drawable for those union types, otherwise the
                // airline logo URL, which may be null.
                states += FlightNumberState(
                    iconUrl = pickTransportIcon(
                        model.unionType,
                        defaultIcon = getAirlineLogo(model)
                    ),
                    number = builder.toString(),
                    shareText = if (plane.isCodeShare) {
                        Utils.getString3(R.string.ticket_book__process__share)
                    } else {
                        null
                    }
                )

            }
        }
        // Appended after the per-segment states, so the multi-plane label and the carrier text
        // come last.
        states += buildCarrierStates(flightSegs)
        return states
    }

    /**
     * BUS and TRN are matched case-sensitively here and return early with only text and a
     * drawable, no logo URL. Other nodes get the logo URL, the plane-style text and the plane
     * drawable, with the plane_style_width suffix when wideBody is "1". mainText stays unset when
     * the node has no plane.
     */
    fun buildSegNode(it: FlightNode) = SegNodeView.Node().apply {
        val type = it.unionType
        if ("BUS" == type) {
            mainText = Utils.getString3(R.string.ticket_book__query_result__plane_bus)
            imageId = R.drawable.ic_bus
            return@apply
        }

        if ("TRN" == type) {
            mainText = Utils.getString3(R.string.ticket_book__query_result__plane_trn)
            imageId = R.drawable.ic_train
            return@apply
        }

        imageUrl = getAirlineLogo(it)
        it.plane?.let { plane ->
            val planeStyle = plane.planeStyle
            mainText = if ("1" == plane.wideBody) {
                planeStyle + Utils.getString3(R.string.ticket_book__query_result__plane_style_width)
            } else {
                planeStyle
            }
        }
        imageId = R.drawable.ic_plane
    }


    // region formatter
    fun buildFlightUiModel(
        flightItem: AirItinerary,
        showDiscount: Boolean,
        cmsInfos: List<CmsInfo>
    ): FlightUiModel {
        // Start and end span the whole itinerary, so a connecting trip shows its overall origin
        // and destination. Empty segment or node lists throw here.
        val firstNode = flightItem.flightSegs.first().flightNodes.first()
        val startPlace = firstNode.place
        val plane = firstNode.plane
        val endPlace = flightItem.flightSegs.last().flightNodes.last().place
        val shouldBuildFlightTags = shouldShowFlightTags(flightItem)
        val tags = if (shouldBuildFlightTags) {
            buildFlightTags(flightItem, cmsInfos, startPlace, endPlace, showDiscount, plane)
        } else {
            emptyList()
        }
        // duration falls back to durationText, then to an empty string; missing start or end times
        // also become empty strings.
        return FlightUiModel(
            item = FlightItem(
                flightItem.tripType.key, flightItem, flightItem.isInternational, flightItem.shoppingKey
            ),
            flightNo = buildFlightNumberText(flightItem.flightSegs),
            duration = flightItem.duration ?: flightItem.durationText
                ?: "",
            startPlace = AirportDisplay.formatCityAirportNameFull(
                startPlace.airCode,
                startPlace.displayName,
                startPlace.terminal,
                withCityPrefix = false
            ),
            startTime = startPlace.time ?: "",
            endPlace = AirportDisplay.formatCityAirportNameFull(
                endPlace.airCode,
                endPlace.displayName,
                endPlace.terminal,
                withCityPrefix = false
            ),
            endTime = endPlace.time ?: "",
            acrossDay = FlightUtils.formatDayOffset(flightItem.acrossDay),
            nodes = buildRouteMarkers(flightItem.flightSegs),
            lowestPrice = flightItem.lowestPointWithFilter(),
            lowestPriceSuffix = getPointsLabel(flightItem),
            remainTag = getRemainTicketNote(flightItem),
            flightTags = tags,
            filterCabinClass = flightItem.filterCabinClass,
            filterCabinClassSize = flightItem.filterCabinClassSize,
            flightNumberStates = buildFlightNumberStates(flightItem.flightSegs)
        )
    }

    /**
     * Returns a FlightTag for each CmsInfo whose rules all match this itinerary, keeping the order
     * of cmsInfos.
     */
    fun buildFlightTags(
        flightItem: AirItinerary,
        cmsInfos: List<CmsInfo>,
        startPlace: Place,
        endPlace: Place,
        showDiscount: Boolean,
        plane: Plane?
    ): List<FlightTag> {
        // Each price point from pricePoints, then pricePointF, becomes a pair of its non-null
        // cabin codes and an empty list.
        val cabinCodes = (flightItem.pricePoints + flightItem.pricePointF).map { pricePoint ->
            pricePoint.cabinInfos.mapNotNull { it.cabinCode } to emptyList<String>()
        }
        // Transfers on or right before a bus or train segment are left out
        val transitInfos = flightItem.flightSegs.filterIndexed { index, flightSeg ->
            val unionTypes = flightSeg.flightNodes.map { it.unionType }
            val nextUnionTypes = flightItem.flightSegs.getOrNull(index + 1)?.flightNodes?.map { it.unionType }
            // Keeps a segment's transit when neither that segment nor the next one has a BUS or
            // TRN node. For the last segment, nextUnionTypes is null, and null != false is true.
            // Example: segments air, air, train keep only the first segment's transit.
            flightSeg.transitInfo != null &&
                unionTypes.none { it == "BUS" || it == "TRN" } &&
                nextUnionTypes?.none { it == "BUS" || it == "TRN" } != false
        }.mapNotNull { it.transitInfo }
        // Dates and times are parsed inside the filter, once per CmsInfo. A missing or unparsable
        // start or end date excludes every tag, while unparsable times are passed on as null.
        return cmsInfos.filter { cmsInfo ->
            val startDate = startPlace.date?.let {
                HnaDateTimeFormatter.parseLocalDateOrNull(it, HnaDateTimeFormatter.isoDateFormat)
            } ?: return@filter false
            val startTime = startPlace.time?.let { HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat) }
            val endDate = endPlace.date?.let {
                HnaDateTimeFormatter.parseLocalDateOrNull(it, HnaDateTimeFormatter.isoDateFormat)
            } ?: return@filter false
            val endTime = endPlace.time?.let { HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat) }
            // The checks run left to right and stop at the first false. Position and price type
            // are fixed to "list" and "point", and category and channel to empty strings. A null
            // stopType is treated as "NONSTOP" for the segment and node checks but passed as null
            // to matchStopType.
            CmsHelper.matchPosition(cmsInfo, "list") &&
                CmsHelper.matchDiscount(cmsInfo, showDiscount) &&
                CmsHelper.matchStopType(cmsInfo, flightItem.stopType) &&
                CmsHelper.matchFlightSegs(cmsInfo, flightItem.flightSegs, flightItem.stopType ?: "NONSTOP") &&
                CmsHelper.matchFlightNodes(
                    cmsInfo,
                    flightItem.flightSegs.first().flightNodes,
                    flightItem.stopType ?: "NONSTOP"
                ) &&
                CmsHelper.matchAirline(cmsInfo, plane?.airline) &&
                CmsHelper.matchRoute(cmsInfo, flightItem.flightSegs) &&
                CmsHelper.matchFirstSegNodes(cmsInfo, flightItem.flightSegs.first().flightNodes) &&
                CmsHelper.matchFlightTime(cmsInfo, startDate, startTime, endDate, endTime) &&
                CmsHelper.matchDepartureDate(cmsInfo, startDate) &&
                CmsHelper.matchCabins(cmsInfo, cabinCodes) &&
                CmsHelper.matchPriceType(cmsInfo, "point") &&
                CmsHelper.matchCategory(cmsInfo, "") &&
                CmsHelper.matchChannel(cmsInfo, "") &&
                CmsHelper.matchTransitInfos(cmsInfo, transitInfos)
        }.map { FlightTag(it) }
    }
    // endregion
}
