/*
 * Turns one itinerary into a flat, ordered list of display rows for a flight detail screen, one
 * row per non-stop node across all sub-segments. buildNodeDetails walks the sub-segments and their
 * nodes in order. A stop node is folded into the row built just before it. Every other node is
 * passed, with its cabin, onboard network data and tip texts, to createNodeDetail, which fills
 * each display field through the small helpers below. The injected application Context is used
 * only to read resource strings, and the only mutable state is the local row list inside
 * buildNodeDetails.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.common.utils.isBlankOrDash
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.CabinDetail
import com.melrefen.airlines.data.model.flight.FlightNode
import com.melrefen.airlines.domain.airport.AirportDisplay
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.detail.FlightNodeDetail
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.DecimalUtil
import java.math.BigDecimal
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FlightNodeDetailCase @Inject constructor(
    @JvmField @ApplicationContext val context: Context,
) {

    /**
     * Returns rows in travel order. When cabinDetails is given, it must hold at least one entry
     * per sub-segment, because entries are read by sub-segment index rather than by node. The tip
     * CmsInfo values are copied unchanged into every row, except trainHelpCms, which is matched
     * again for each node.
     */
    fun buildNodeDetails(
        itinerary: AirItinerary,
        tripType: TripType,
        fromOrder: Boolean,
        airNets: List<AirNet>,
        useCabinDetail: Boolean = false,
        cabinDetails: List<CabinDetail>? = null,
        nonThroughCheckInTip: CmsInfo? = null,
        throughCheckInTip: CmsInfo? = null,
        baggageTip: CmsInfo? = null,
        trainHelpCms: CmsInfo? = null,
        use4NewTrainHelpInfo: Boolean = false,
    ): List<FlightNodeDetail> {
        val details = mutableListOf<FlightNodeDetail>()

        // The reference date is taken from the itinerary's first node, not from each sub-segment's
        // first node. Later rows are therefore flagged whenever their date differs from the trip's
        // start date.
        val date = itinerary.flightNodes.firstOrNull()?.place?.date

        // 是否包含多舱位的机票
        val hasMultipleCabin = hasMultipleCabins(cabinDetails)

        itinerary.flightSubSegs.forEachIndexed { subSegmentIndex, subSeg ->
            val hasNextSubSeg = itinerary.flightSubSegs.size > subSegmentIndex + 1
            // The same CabinDetail is shared by every node of a sub-segment, so all flights inside
            // one sub-segment show the same cabin.
            val cabinDetail: CabinDetail? = cabinDetails?.get(subSegmentIndex)

            subSeg.flightNodes.forEachIndexed { nodeIndex, node ->
                // 中间地点
                if (node.type == "stop") {
                    val nameList = node.place.nameList
                    val preNode = details[details.size - 1]
                    val newNode = when {
                        !nameList.isNullOrEmpty() -> {
                            // With a name list, each stopover name is formatted with the airport
                            // code at the same index. Names after the first get the stopover
                            // prefix, and all names are joined one per line. For example, two
                            // names produce the first name, a line break, then the prefix followed
                            // by the second name.
                            val s = nameList.mapIndexed { index, name ->
                                val codeName = AirportDisplay.formatAirportNameWithFallback(
                                    code = node.place.airCodeList?.getOrNull(index).orEmpty(),
                                    name = null,
                                    fallback = name,
                                )
                                if (index == 0) codeName else "经停$codeName"
                            }.joinToString("\n")
                            preNode.copy(
                                showStopover = true, stopoverName = s, stopDurationTime = node.stopoverTime
                            )
                        }

                        else -> {
                            preNode.copy(
                                showStopover = true,
                                stopoverName = AirportDisplay.formatAirportNameWithFallback(
                                    code = node.place.airCode,
                                    name = node.place.cityName,
                                    fallback = node.stopoverName,
                                ), stopDurationTime = node.stopoverTime
                            )
                        }
                    }
                    details[details.size - 1] = newNode
                    // This label targets the inner loop, so only the current node is skipped and
                    // the walk continues with the next node of the same sub-segment.
                    return@forEachIndexed
                }

                val nextDate = node.place.date
                // A null reference date still differs from a non-null node date, so in that case
                // the label shows.
                val showDateLabel = date != nextDate

                // Only nodes whose type is "LC" (compared case-insensitively) can be true. The
                // check looks first at the node's own union type, then at the next node in the
                // same sub-segment, and then at the first node of the next sub-segment. If there
                // is no later node, the result is false.
                val nextNodeIsTrainOrBus = when {
                    "LC".equals(
                        node.type, ignoreCase = true
                    ) -> {
                        var nextNodeIsTrainOrBus =
                            "BUS".equals(
                                node.unionType, ignoreCase = true
                            ) || "TRN".equals(node.unionType, ignoreCase = true)
                        if (!nextNodeIsTrainOrBus) {
                            nextNodeIsTrainOrBus = when {
                                subSeg.flightNodes.size > nodeIndex + 1 -> {
                                    val nextNode = subSeg.flightNodes[nodeIndex + 1]
                                    "BUS".equals(
                                        nextNode.unionType, ignoreCase = true
                                    ) || "TRN".equals(nextNode.unionType, ignoreCase = true)
                                }

                                hasNextSubSeg -> {
                                    val nextSubSeg = itinerary.flightSubSegs[
                                        subSegmentIndex + 1
                                    ].flightNodes.firstOrNull()

                                    "BUS".equals(
                                        nextSubSeg?.unionType, ignoreCase = true
                                    ) || "TRN".equals(nextSubSeg?.unionType, ignoreCase = true)
                                }

                                else -> nextNodeIsTrainOrBus
                            }
                        }
                        nextNodeIsTrainOrBus
                    }

                    else -> false
                }

                // Mixed-cabin tips are built only when the cabin list spans more than one distinct
                // cabin class, so a trip in a single class never shows them.
                val mixedCabinTip = when {
                    hasMultipleCabin -> mixedCabinTip(node, cabinDetail, subSeg.flightNodes)
                    else -> null
                }

                val nodeDetail = createNodeDetail(
                    node = node,
                    tripType = tripType,
                    fromOrder = fromOrder,
                    isOneCabin = useCabinDetail,
                    cabinDetail = cabinDetail,
                    airNet = airNets.findByFlightNo(
                        node.plane?.fltNo.orEmpty()
                    ),
                    showDateLabel = showDateLabel,
                    nextNodeIsTrainOrBus = nextNodeIsTrainOrBus,
                    mixedCabinTip = mixedCabinTip,
                    nonThroughCheckInTip = nonThroughCheckInTip,
                    throughCheckInTip = throughCheckInTip,
                    baggageTip = baggageTip,
                    trainHelpCms = trainHelpCms,
                    isInternationalFlight = itinerary.ota,
                    use4NewTrainHelpInfo = use4NewTrainHelpInfo
                )
                details.add(nodeDetail)
            }
        }
        return details
    }

    /**
     * Counts distinct non-null cabin classes. For example, classes Y, Y and F give two distinct
     * values, so the result is true. Null input, or a list whose classes are all null, gives zero,
     * which is false.
     */
    fun hasMultipleCabins(cabinDetails: List<CabinDetail>?): Boolean {
        val cabinClassList = cabinDetails?.mapNotNull { it.cabinClass }?.distinct()
        // The elvis operator binds tighter than the comparison here, so this reads as (size ?: 0)
        // > 1.
        return cabinClassList?.size ?: 0 > 1
    }

    /**
     * 获取舱位混搭提示
     */
    fun mixedCabinTip(
        node: FlightNode, cabinDetail: CabinDetail?, nodeList: List<FlightNode>
    ): String? {
        // Returns null for trains and buses, for a missing cabin name, for the last node of the
        // list, and whenever either place label or the flight number is blank.
        if (isFlight(node).not()) return null
        val cabinName = cabinDetail?.cabinClassName
        if (cabinName.isNullOrBlank()) return null

        val cityName = node.place.cityName.orEmpty()
        val airportName = node.place.airportName.orEmpty()
        // Each place label is the city name followed directly by the airport name when an airport
        // name is present.
        val startCityName = if (airportName.isBlank()) cityName else cityName + airportName
        // indexOf relies on equality, so if two equal nodes appear in the list, the end point is
        // taken after the first of them.
        val currentIndex = nodeList.indexOf(node)
        val endCityName = if (currentIndex in nodeList.indices && currentIndex < nodeList.size - 1) {
            val nextNode = nodeList[currentIndex + 1]
            val nextCityName = nextNode.place.cityName.orEmpty()
            val nextAirportName = nextNode.place.airportName.orEmpty()
            if (nextAirportName.isBlank()) nextCityName else nextCityName + nextAirportName
        } else {
            ""
        }
        val airlineCode = node.plane?.fltNo ?: ""

        if (startCityName.isBlank() || endCityName.isBlank() || airlineCode.isBlank()) return null

        return context.getString(
            R.string.ticket_book__detail_mixed_cabin_tip,
            startCityName,
            endCityName,
            airlineCode,
            cabinName
        )
    }

    /**
     * Builds one row from a single node. Apart from reading resource strings and calling the
     * train-help matcher, it only combines the helpers below with the node, plane, cabin and
     * network data it is given.
     */
    fun createNodeDetail(
        node: FlightNode,
        tripType: TripType,
        fromOrder: Boolean,
        isOneCabin: Boolean,
        cabinDetail: CabinDetail?,
        airNet: AirNet?,
        showDateLabel: Boolean,
        nextNodeIsTrainOrBus: Boolean,
        mixedCabinTip: String?,
        nonThroughCheckInTip: CmsInfo?,
        throughCheckInTip: CmsInfo?,
        baggageTip: CmsInfo?,
        trainHelpCms: CmsInfo?,
        isInternationalFlight: Boolean,
        use4NewTrainHelpInfo: Boolean,
    ): FlightNodeDetail {
        val place = node.place
        val plane = node.plane
        val isCodeShare = plane?.isCodeShare ?: false
        val cabin = cabinDetail?.cabin ?: ""
        // The cabin code falls back to an empty string, and cabinLabel then returns an empty label
        // for flights.
        val cabinLabel = cabinLabel(node, isOneCabin, cabin, tripType, fromOrder)
        val serviceText = mealServiceText(cabinDetail, plane?.services, use4NewTrainHelpInfo)
        return FlightNodeDetail(
            name = node.place.name,
            orgType = if (node.type != "org") 1 else 0,
            isFlight = isFlight(node),
            type = node.type,
            lcType = node.lcType,
            isWideAirPort = node.isWideAirPort,
            airCode = node.place.airCode,
            ticketDate = place.date ?: "",
            ticketTime = place.time ?: "",
            airportName = airportName(node),
            terminal = stationText(node),
            unionType = node.unionType,
            city = place.cityName ?: "",
            flightNo = plane?.fltNo,
            airline = plane?.airline,
            airlineName = planeAirlineName(
                node = node, isOne = isOneCabin
            ),
            isCodeShare = isCodeShare,
            showShare = isFlight(node) && isCodeShare && plane != null && !plane.operatingFltNo.isNullOrBlank(),
            operatingFlightNo = plane?.operatingFltNo,
            operatingAirline = plane?.operatingAirline,
            operatingAirlineName = plane?.operatingAirlineName,
            planeStyle = planeStyleText(node),
            showPlaneStyle = isFlight(node),
            services = serviceText,

            showServices = isFlight(node),
            tip = plane?.tip,
            showTip = isFlight(node) && plane?.tip.isNullOrBlank().not(),

            durationLabel = if (isFlight(node)) {
                context.resources.getString(com.melrefen.airlines.domain.R.string.ticket_book__query_fly_duration_label)
            } else {
                context.resources.getString(com.melrefen.airlines.domain.R.string.ticket_book__query_bus_duration_label)
            },
            duration = node.durationText ?: "--",
            cabinText = cabinLabel,


            discount = discountText(node, cabinDetail, tripType),

            hasInternet = airNet?.hasInternet ?: false,
            hasLAN = airNet?.hasLAN ?: false,
            wifiTip = airNet?.wifiTip.orEmpty(),
            lanTip = airNet?.lanTip.orEmpty(),
            wifiLink = airNet?.wifiLink.orEmpty(),
            wifiLinkTitle = airNet?.wifiLinkTile.orEmpty(),
            departureTime = airNet?.datop.orEmpty(),
            landingTime = airNet?.datopChn.orEmpty(),
            departureCode = airNet?.depStn.orEmpty(),
            landingCode = airNet?.arrStn.orEmpty(),

            isInternationalFlight = isInternationalFlight,
            cross = showDateLabel,
            cabinClassName = cabinDetail?.cabinClassName,
            cabinClass = cabinDetail?.cabinClass,
            unionCheckIn = node.unionCheckIn,
            unionCheckInDetail = node.unionCheckInDetail,
            carbinClassTip = mixedCabinTip,
            nonThroughCheckInTip = nonThroughCheckInTip,
            throughCheckInTip = throughCheckInTip,
            baggageTip = baggageTip,
            trainHelpCms = GetTrainHelpCmsCase.matchTrainHelpCms(
                cmsInfo = trainHelpCms,
                node.unionType,
                plane?.airline
            ),
            nextNodeIsTrainOrBus = nextNodeIsTrainOrBus,
            opCarrierLogo = node.plane?.opCarrierLogo,
        )
    }

    /**
     * The match is exact and case-sensitive. Anything other than "TRN" or "BUS", including a null
     * union type, counts as a flight.
     */
    fun isFlight(node: FlightNode): Boolean {
        return when (node.unionType) {
            "TRN" -> false
            "BUS" -> false
            else -> true
        }
    }

    fun airportName(node: FlightNode): String {
        if (isFlight(node)) {
            return node.place.airportName ?: ""
        }
        return ""
    }

    /**
     * Train and bus labels take priority even when isOne is set. For flights, the label is empty
     * when isOne is set, when the cabin is blank, or when the data comes from an order on any kind
     * of round trip. Otherwise it is the cabin code followed by the cabin suffix string.
     */
    fun cabinLabel(
        node: FlightNode, isOne: Boolean, cabin: String, tripType: TripType, fromOrder: Boolean,
    ): String {
        if (node.unionType == "TRN") {
            return context.resources.getString(com.melrefen.airlines.domain.R.string.ticket_book__query_result__trn_intl)
        }

        if (node.unionType == "BUS") {
            return context.resources.getString(com.melrefen.airlines.domain.R.string.ticket_book__query_result__bus)
        }

        if (isOne) {
            return ""
        }
        if (cabin.isBlank()) {
            return ""
        }

        if (fromOrder && tripType.isAnyRoundTrip()) {
            return ""
        }

        return cabin + context.getString(com.melrefen.airlines.domain.R.string.ticket_book__query_result__cabin_text)
    }

    /**
     * Empty for trains and buses, for multi-trip bookings and when no discount is known. Otherwise
     * the discount is formatted to one decimal place with the discount word and wrapped in square
     * brackets.
     */
    fun discountText(
        node: FlightNode,
        cabinDetail: CabinDetail?,
        tripType: TripType,
    ): String {
        if (!isFlight(node)) return ""
        if (tripType.isMultiTrip()) return ""

        val discount = cabinDetail?.discount
        if (discount == null) return ""
        return "[${DecimalUtil.formatOneDecimalPlaces(BigDecimal(discount))}${context.resources.getString(R.string.ticket_book__detail_discount__text)}]"
    }

    /**
     * Falls back to two dashes when there is no plane or plane style. The wide-body suffix is
     * added only when isWideBody returns true.
     */
    fun planeStyleText(node: FlightNode): String {
        val style = node.plane?.planeStyle ?: "--"
        return style + (if (node.plane?.isWideBody() == true) context.getString(com.melrefen.airlines.domain.R.string.ticket_book__query_result__plane_style_width) else "")
    }

    /**
     * plehFeeContent receives the plane's services text.
     */
    fun mealServiceText(
        cabinDetail: CabinDetail?,
        plehFeeContent: String?,
        use4NewTrainHelpInfo: Boolean,
    ): String {
        // With the new train-help flag on and a known meal flag, the plain meal or no-meal text
        // replaces the services text.
        return if (use4NewTrainHelpInfo && (cabinDetail?.mealService != null)) {
            if (cabinDetail.mealService == true) "有餐食" else "无餐食"
        } else {
            // A null or blank services text falls back to the empty-services tip.
            plehFeeContent?.takeIf { it.isNotBlank() }
                ?: context.getString(com.melrefen.airlines.domain.R.string.flight_services_empty_tip)
        }
    }

    /**
     * Null for trains and buses, and also when isOne is set, so that single-cabin rows carry no
     * airline name.
     */
    fun planeAirlineName(node: FlightNode, isOne: Boolean): String? {
        if (!isFlight(node)) return null
        if (isOne) return null
        return node.plane?.airlineName
    }

    /**
     * Trains and buses show the city name followed by a station suffix, while flights show their
     * terminal.
     */
    fun stationText(node: FlightNode): String {
        if (node.unionType == "TRN") {
            return (node.place.cityName ?: "") + context.resources.getString(com.melrefen.airlines.domain.R.string.ticket_book__query_result__trn_station_intl)
        }
        if (node.unionType == "BUS") {
            return (node.place.cityName ?: "") + context.resources.getString(com.melrefen.airlines.domain.R.string.ticket_book__query_result__bus_station)
        }
        return terminalText(node)
    }

    fun terminalText(node: FlightNode): String {
        // A non-flight has an empty airport name, so it never reaches the terminal text. Flights
        // also get an empty string when the terminal is blank or just a dash.
        if (airportName(node).isBlank() || isBlankOrDash(node.place.terminal)) {
            return ""
        }

        return node.place.terminal + context.getString(R.string.ticket_book__detail_terminal__text)
    }

}
