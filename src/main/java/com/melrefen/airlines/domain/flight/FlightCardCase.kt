/*
 * Builds the flight detail card for one FlightItem as a Flow. invoke first launches a prefetch job
 * in the application scope and does not wait for it. For non-OTA itineraries that job requests
 * network-service data for each departure date, then pulls two CMS configs. invoke next builds an
 * initial FlightCard in a cold flow and combines it with the air-net map, network-tip, baggage,
 * check-in and train-help flows. Each combined emission rebuilds the flight-info HTML and the
 * segment items with that data. The private builders are shared by the initial card and the
 * combine transform.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import android.text.Html
import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.common.utils.formatStringWithSymbol
import com.melrefen.airlines.common.utils.buildStopDescription
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.domain.airport.AirportDisplay
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.book.BookFlightSeg
import com.melrefen.airlines.ui.flight.detail.AirNetRepo
import com.melrefen.airlines.ui.flight.detail.FlightCard
import com.melrefen.airlines.ui.flight.detailmile.FlightBlankItem
import com.melrefen.airlines.ui.flight.result.FlightItem
import com.melrefen.airlines.ui.flight.route.FlightRouteMapper
import com.melrefen.airlines.view.SegNodeView
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.combineSeven
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import dagger.hilt.android.qualifiers.ApplicationContext
import com.melrefen.airlines.api.ApplicationScope
import javax.inject.Inject

/**
 * coroutineScope is the injected application scope, so the prefetch launched by invoke outlives
 * any collector of the returned flow.
 */
class FlightCardCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val flightNodeDetailCase: FlightNodeDetailCase,
    private val airNetRepo: AirNetRepo,
    private val netWorkTipCase: GetNetWorkTipCase,
    private val baggageTipCase: GetBaggageTipCase,
    private val noThroughCheckinTipCase: GetNoThroughCheckinTipCase,
    private val throughCheckinTipCase: GetThroughCheckinTipCase,
    private val trainHelpCmsCase: GetTrainHelpCmsCase,
    private val cmsManager: CmsManager,
    private val flightSegInfoCase: FlightSegInfoCase,
    @ApplicationScope private val coroutineScope: CoroutineScope,
) {

    suspend operator fun invoke(flightItem: FlightItem): Flow<FlightCard> {
        // 加载  wifi tip
        coroutineScope.launch {
            val itinerary = flightItem.airItinerary
            // OTA itineraries map to null here, so flightNodes becomes empty and no air-net
            // request is made for them.
            val needBindLinkForFlights =
                if (itinerary.ota) null else itinerary
            val flightNodes = needBindLinkForFlights?.flightNodes ?: emptyList()
            // Nodes are grouped by place.date, and nodes whose date is null share a single
            // null-keyed group.
            val groupNodesByDate = flightNodes.groupBy { it.place.date }
            val flightNodesGroup = groupNodesByDate.map {
                // Only departure nodes are kept, matched when either type or lcType is "org"; a
                // date with nodes [org, dst] keeps one node.
                it.value.filter { node -> node.type == "org" || node.lcType == "org" }
            }
            flightNodesGroup.filter { it.isNotEmpty() }.forEach {
                val flightNodesNo = arrayListOf<String>()
                if (it.isNotEmpty()) {
                    it.forEach { node ->
                        node.plane?.fltNo?.also { flightNodesNo.add(it) }
                    }
                    // The group's date is read from its first node and equals the group key, so
                    // the null-date group is skipped and its flight numbers are never requested.
                    val date = it[0].place.date
                    if (date != null) {
                        airNetRepo.fetchAirNets(date, flightNodesNo)
                    }
                }
            }
            // collect() with no action only drives each config fetch to completion, and these run
            // one after another after the air-net requests in the same coroutine.
            cmsManager.fetchConfig("tips").collect()
            cmsManager.fetchConfig("HQPromotion").collect()
        }

        // The flow is cold, so this body runs once for each collection of the returned combined
        // flow.
        val detailFlow = flow {
            val itinerary = flightItem.airItinerary
            val isInternational = flightItem.isInternation
            val fromTo =
                if (isInternational) Utils.getString(R.string.ticket_book__query_result__tv_datetime_note_text) else null
            // first() and last() throw NoSuchElementException on an itinerary with no flight
            // nodes, so at least one node is required.
            val departure = itinerary.flightNodes.first().place
            val arrival = itinerary.flightNodes.last().place
            val rightTables = collectUniqueRightTables(itinerary)
            // A blank baggage URL becomes null, so the card gets no top check-in link.
            val baggageUrl = itinerary.baggageUrl?.takeIf { it.isNotBlank() }
            val flightData = FlightUtils.formatDateWithWeekday(itinerary.depDate)
            // The initial info is built without air-nets, so it has no network-service link until
            // the combine transform rebuilds it.
            val flightInfo = Html.fromHtml(buildFlightInfoHtml(flightItem))
            emit(
                FlightCard(
                    topTip = fromTo,
                    topCheckInUrl = baggageUrl,
                    flightDate = flightData,
                    flightInfo = flightInfo,
                    isInternation = flightItem.isInternation,
                    startPlace = AirportDisplay.formatAirportNameWithFallback(
                        departure.airCode, departure.name, departure.terminal
                    ),
                    startTime = itinerary.depTime,
                    endPlace = AirportDisplay.formatAirportNameWithFallback(
                        arrival.airCode, arrival.name, arrival.terminal
                    ),
                    endTime = itinerary.arrTime,
                    acrossDay = FlightUtils.formatDayOffset(itinerary.plusDays.toString()),
                    nodes = buildDurationNodes(flightItem),
                    route = FlightRouteMapper.buildFromItinerary(itinerary),
                    detailList = buildSegmentItems(flightItem),
                    fullPrice = if (flightItem.isInternation) "" else formatStringWithSymbol(
                        itinerary.fullPrice, include = false
                    ),
                    diffRightUrl = itinerary.diffRightUrl,
                    rightTable = rightTables,
                    unionType = itinerary.flightNodes.map { it.unionType }.firstOrNull { "TRN".equals(it, true) || "BUS".equals(it, true) }
                )
            )
        }

        // This is the airline of the first node of the first sub-segment. When it is missing, an
        // empty string is passed to the no-through-check-in lookup.
        val airline =
            flightItem.airItinerary.flightSubSegs.firstOrNull()?.flightNodes?.firstOrNull()?.plane?.airline
        // Only international items read the train-help CMS. Domestic items get a one-value flow of
        // null.
        val trainHelpCmsFlow =
            if (flightItem.isInternation) trainHelpCmsCase.getTrainHelpCms() else flowOf(null)

        // The transform gets one value from each of the seven flows, in argument order, and
        // returns the card to emit.
        return combineSeven(
            detailFlow,
            airNetRepo.observeAirNetMap(),
            netWorkTipCase.getNetWorkTipFlow(),
            baggageTipCase.getBaggageThroughFlightTagCms(),
            throughCheckinTipCase.getThroughCheckinTip(),
            noThroughCheckinTipCase.getNoThroughCheckinTip(
                airline.orEmpty(),
                flightItem.isInternation
            ),
            trainHelpCmsFlow
        ) { flightCard,
            airNetMap,
            airNetShow,
            baggageCms,
            throughCheckin,
            noThroughCheckin,
            trainHelpCms ->
            val airNets = mutableListOf<AirNet>()
            // Each node is looked up by the pair (flight number, date), and a missing number or
            // date becomes an empty-string key.
            flightItem.airItinerary.flightNodes.forEach { node ->
                val flightNo = node.plane?.fltNo ?: ""
                val flightDate = node.place.date ?: ""
                val airNet = airNetMap[flightNo to flightDate]
                if (airNet != null) {
                    // This mutates both the AirNet and the shared wifi showInfo object. With
                    // several wifi flights, showInfo ends up holding the last processed flight's
                    // number, stations and times.
                    if (airNet.hasInternet) {
                        airNetShow["FLIGHT_NETWORK_SERVICE_WIFI_DESC"]?.let { showInfo ->
                            airNet.wifiTip = showInfo.tip
                            airNet.wifiLink = showInfo.link
                            airNet.wifiLinkTile = showInfo.title
                            showInfo.flightNo = airNet.flightNo
                            showInfo.departureCode = airNet.depStn
                            showInfo.departureTime = airNet.datop
                            showInfo.landingCode = airNet.arrStn
                            showInfo.landingTime = airNet.datopChn
                        }
                    }
                    // For LAN, only the tip text is copied onto the AirNet.
                    if (airNet.hasLAN) {
                        airNetShow["FLIGHT_NETWORK_SERVICE_LAN_DESC"]?.let { showInfo ->
                            airNet.lanTip = showInfo.tip
                        }
                    }
                    // airNets follows node order, and an AirNet matched by two nodes with the same
                    // number and date is added twice.
                    airNets.add(airNet)
                    // Every matched entry is written back through AirNetRepo.saveAirNet on each
                    // combined emission, not only the first.
                    AirNetRepo.saveAirNet(flightNo, flightDate, airNet)
                }
            }
            // The rebuilt HTML carries hrefs equal to the wifi and LAN keys used to read
            // airNetShow, which is stored on the card on the next line.
            flightCard.flightInfo = Html.fromHtml(buildFlightInfoHtml(flightItem, airNets))
            flightCard.netWorkTipMap = airNetShow

            // 处理行李标签
            val baggageTip = CmsHelper.findBaggageCms(
                baggageCms,
                flightItem.airItinerary.baggageCode,
                flightItem.airItinerary.baggageUrl,
                flightItem.airItinerary.baggageName,
                flightItem.airItinerary.apiSource,
                flightItem.isInternation
            )
            // Codes are collected from the de-duplicated right tables with null codes dropped.
            // codes is null when there are no tables; the through filter then gets an empty list
            // and the no-through filter gets null.
            val codes = collectUniqueRightTables(flightItem.airItinerary)?.mapNotNull { it.code }
            // 处理值机标签
            val throughCheckinInfo = CmsHelper.filterThroughCheckinCms(
                throughCheckin, codes ?: emptyList(), flightItem.isInternation
            )
            // 处理不可值机标签
            val noThroughCheckinInfo =
                CmsHelper.filterNoThroughCheckinCms(noThroughCheckin, codes, flightItem.airItinerary.apiSource)
            // The segment items are rebuilt with the air-nets and all CMS results, replacing the
            // ones from the initial card.
            flightCard.detailList = buildSegmentItems(
                flightItem, airNets, noThroughCheckinInfo, throughCheckinInfo, baggageTip, trainHelpCms
            )
            // A top tip is set only with a non-blank itinerary baggage URL and a matched baggage
            // CMS.
            if (flightItem.airItinerary.baggageUrl.isNullOrBlank().not() && baggageTip != null) {
                // Text falls back in order: the CMS name, then the itinerary baggageName, then the
                // CMS richText. If all three are blank the tip is null.
                val baggageText = baggageTip.name?.takeIf { it.isNotBlank() }
                    ?: flightItem.airItinerary.baggageName?.takeIf { it.isNotBlank() }
                    ?: baggageTip.richText?.takeIf { it.isNotBlank() }
                // copy is made after the in-place changes to flightInfo and detailList, so the
                // returned card keeps them.
                flightCard.copy(
                    topCheckInTip = baggageText
                )
            } else {
                flightCard
            }
        }
    }

    /**
     * Builds one HTML line per sub-segment, separated by <br>. Each line holds the padded flight
     * number, then the vehicle type, a wide-body mark, the services and a network link. With the
     * default empty airNets no link is added.
     */
    private fun buildFlightInfoHtml(item: FlightItem, airNets: List<AirNet> = emptyList()): String {
        val flightSubSegs = item.airItinerary.flightSubSegs
        val flightNodes = item.airItinerary.flightNodes
        // The virtual-number flag is set for the whole itinerary, so a sub-segment shows its
        // virtual number only if it has one and the flag is set.
        val hasVirtualFlightNo =
            if (flightNodes.isNotEmpty()) flightNodes.any { it.plane?.virtualFlightNo.isNullOrBlank().not() }
            else false
        return buildString {
            flightSubSegs.forEach { subSeg ->
                if (isNotEmpty()) append("<br>")
                // first() throws if a sub-segment has no nodes, and a sub-segment whose first node
                // has no plane is skipped.
                val flightNode = subSeg.flightNodes.first()
                val plane = flightNode.plane ?: return@forEach
                val flightNo =
                    if (hasVirtualFlightNo && !plane.virtualFlightNo.isNullOrBlank()) "${plane.fltNo}（${plane.virtualFlightNo}）"
                    else plane.fltNo
                append(
                    context.getString(
                        R.string.ticket_book_flight_info_1,
                        "%-8s".format(flightNo).replace(" ", "&nbsp;&nbsp;")
                    )
                )
                var networkService = ""
                val unionType = flightNode.unionType
                // Bus and train use fixed strings and never carry a network link. Flights use
                // planeStyle, and a null style becomes an empty string.
                val planeType = if (unionType == "BUS") {
                    context.resources.getString(R.string.ticket_book__query_result__bus)
                } else if (unionType == "TRN") {
                    networkService = ""
                    context.resources.getString(R.string.ticket_book__query_result__trn_intl)
                } else {
                    // The match is by fltNo alone, so the first AirNet with that number wins.
                    val airNet = airNets.findByFlightNo(plane.fltNo)
                    if (airNet != null) {
                        // Internet takes precedence over LAN, and neither adds anything to the
                        // line.
                        networkService = if (airNet.hasInternet) {
                            " | <a href='FLIGHT_NETWORK_SERVICE_WIFI_DESC'>互联网</a>"
                        } else if (airNet.hasLAN) {
                            " | <a href='FLIGHT_NETWORK_SERVICE_LAN_DESC'><u>局域网</u></a>"
                        } else ""
                    }
                    plane.planeStyle
                } ?: ""
                val wideBodyType = if (plane.isWideBody()) "宽" else ""
                // Services are appended after " | " only when they are non-blank.
                append(
                    context.getString(
                        R.string.ticket_book_flight_info_2,
                        planeType + wideBodyType + (if (plane.services.isNullOrBlank()) "" else " | ${plane.services}") + networkService
                    )
                )
            }
        }
    }

    /**
     * Returns a mixed list in display order: one segment header, its node items, a blank spacer
     * and, when present, the check-in info.
     */
    private fun buildSegmentItems(
        item: FlightItem,
        airNets: List<AirNet> = emptyList(),
        noThroughCheckin: CmsInfo? = null,
        throughCheckin: CmsInfo? = null,
        baggage: CmsInfo? = null,
        trainHelpCms: CmsInfo? = null
    ): List<Any> {
        val items = mutableListOf<Any>()

        val flightNodes = flightNodeDetailCase.buildNodeDetails(
            item.airItinerary,
            item.tripType,
            fromOrder = false,
            airNets = airNets,
            nonThroughCheckInTip = noThroughCheckin,
            throughCheckInTip = throughCheckin,
            baggageTip = baggage,
            trainHelpCms = trainHelpCms
        )
        // There is always exactly one segment: posType "Only", index 0, expanded, with no label.
        val bookFlightSeg = BookFlightSeg(
            posType = "Only",
            segIndex = 0,
            isExpand = true,
            segLabel = null,
            segInfo = flightSegInfoCase.formatItineraryInfo(item.airItinerary),
            flightNodes = flightNodes
        )
        items.add(bookFlightSeg)
        items.addAll(bookFlightSeg.flightNodes)
        items.add(FlightBlankItem())
        item.airItinerary.checkinInfo?.let { items.add(it) }
        return items
    }

    /**
     * Concatenates the right tables of pricePoints, pricePointsW and pricePointsF in that order,
     * then de-duplicates them by code, keeping the first. A null code counts as one key, so codes
     * [A, B, A, null, null] give [A, B, null].
     */
    private fun collectUniqueRightTables(itinerary: AirItinerary): List<RightTable>? {
        val rightTables = buildList {
            itinerary.pricePoints?.forEach { priceItem ->
                priceItem.rightTable?.let { addAll(it) }
            }
            itinerary.pricePointsW?.forEach { priceItem ->
                priceItem.rightTable?.let { addAll(it) }
            }
            itinerary.pricePointsF?.forEach { priceItem ->
                priceItem.rightTable?.let { addAll(it) }
            }
        }
        // null, not an empty list, signals that no tables were found, and callers handle it with
        // ?. and ?:.
        if (rightTables.isEmpty()) return null
        val seen = hashSetOf<String?>()
        val unique = mutableListOf<RightTable>()
        rightTables.forEach { table ->
            val code = table.code
            if (seen.add(code)) unique.add(table)
        }
        return unique
    }

    /**
     * Always returns three nodes: an empty start, a middle holding the duration and stop
     * description, and an empty end.
     */
    private fun buildDurationNodes(item: FlightItem): List<SegNodeView.Node> {
        val itinerary = item.airItinerary
        val flightNodes = itinerary.flightNodes
        val segmentNodes = mutableListOf<SegNodeView.Node>()
        segmentNodes.add(SegNodeView.Node())
        val mid = SegNodeView.Node()
        mid.bottomText = itinerary.duration
        val stopDesc: String = buildStopDescription(flightNodes)
        // A non-blank stop description sets the middle text and imageId -1; otherwise imageId is 0
        // and no main text is set.
        if (stopDesc.isNotBlank() == true) {
            mid.mainText = stopDesc
            mid.imageId = -1
        } else {
            mid.imageId = 0
        }
        segmentNodes.add(mid)
        segmentNodes.add(SegNodeView.Node())
        return segmentNodes
    }
}
