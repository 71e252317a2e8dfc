/*
 * Builds the list-row UI models for flight search results from raw itineraries.
 * buildFlightUiModels is the entry point. It picks the earliest cheapest itinerary, both overall
 * and in first class, along with the recommend and plus-member CMS entries, and then calls
 * buildFlightUiModel once per itinerary. buildFlightUiModel pulls price tags, tax text,
 * CMS-matched flight tags, the sale-state config, flight-number rows and route markers from the
 * helper methods here. The class holds no mutable state between calls, so its helpers can be
 * called in any order.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import android.graphics.Color
import androidx.core.graphics.toColorInt
import androidx.core.text.HtmlCompat
import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.common.MemberDayActivityUtil
import com.melrefen.airlines.common.utils.AirlineLogoUtil
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.common.utils.formatStringWithSymbol
import com.melrefen.airlines.common.utils.buildGroundTransportFlightText
import com.melrefen.airlines.common.utils.countTransits
import com.melrefen.airlines.common.utils.hasMultipleTransits
import com.melrefen.airlines.common.utils.isStop
import com.melrefen.airlines.common.utils.sanitizeCityName
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FlightNode
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.flight.SaleState
import com.melrefen.airlines.data.model.flight.cabinFlatPricePoionts
import com.melrefen.airlines.data.model.flight.cabinPricePoionts
import com.melrefen.airlines.data.model.flight.getOJTaxPrice
import com.melrefen.airlines.data.model.flight.isTransit
import com.melrefen.airlines.data.model.flight.lowestNoTaxPriceWithFilter
import com.melrefen.airlines.data.model.flight.lowestPriceWithFilter
import com.melrefen.airlines.data.model.flight.lowestTaxPriceWithFilter
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.repo.flight.compareDepDateTime
import com.melrefen.airlines.data.repo.flight.comparePriceWithFilter
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.domain.airport.AirportDisplay
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.result.FlightItem
import com.melrefen.airlines.ui.flight.result.FlightItemClickAction
import com.melrefen.airlines.ui.flight.result.FlightNumberState
import com.melrefen.airlines.ui.flight.result.FlightUiModel
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState
import com.melrefen.airlines.ui.flight.result.RecommendCabinClassTagState
import com.melrefen.airlines.ui.flight.result.RecommendPlusTagState
import com.melrefen.airlines.view.SegNodeView
import com.zalnolia.hnairlib.utils.Utils
import java.math.BigDecimal
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Injected through Hilt with the application context, which is not stored as a property; every
 * method works only on its arguments, so one instance can serve many searches.
 */
class FlightItemCase @Inject constructor(
    @ApplicationContext context: Context
) {
    companion object {}

    /**
     * Display decisions derived from an itinerary's sale state by buildSaleStateConfig.
     * buildFlightUiModel copies each field into FlightUiModel. When hideAuxiliaryTags is true, the
     * tag, remain tag, activity and plus fields are nulled there, and buildFlightUiModels also
     * drops the lowest-price and cabin recommendation tags.
     */
    data class SaleStateUiConfig(
        val soldOutTag: String?,
        val isAllowStandBy: Boolean,
        val isPriceHidden: Boolean,
        val hideAuxiliaryTags: Boolean,
        val clickAction: FlightItemClickAction,
        val saleStateDialogMessage: String?,
        val hasOnlineServiceLink: Boolean,
        val activeSaleState: SaleState?,
    )

    /**
     * The getter parses a fresh two-colour list on every access. buildCabinTagState uses it as the
     * background when the CMS background colours are missing or any of them fails to parse.
     */
    val defaultFirstTagColorInts: List<Int>
        get() = listOf(
            Color.parseColor("#FFF3F1FF"),
            Color.parseColor("#FFFFFFFF")
        )

    /**
     * Works in two passes: it first finds the minimum price, then the earliest departure among the
     * itineraries that share it. For example, with A at 500 departing 10:00, B at 500 departing
     * 08:00 and C at 600, the same-price set is {A, B} and B is returned. When cc is null, each
     * itinerary is priced in its own filterCabinClass.
     */
    fun findEarliestCheapestFlight(
        flights: List<AirItinerary>,
        cc: CabinClass? = null
    ): AirItinerary? {
        // Find the flight with the lowest price
        val cheapestFlights = flights.filter {
            // Itineraries with a blank or null price are removed before the comparison, so the
            // minimum is taken only over priced itineraries; if none remain, the function returns
            // null.
            !it.lowestPriceWithFilter(cc ?: it.filterCabinClass).isNullOrBlank()
        }
        /**
         * The comparator is given cabinClass = cc as passed, even when cc is null, while the
         * surrounding filters fall back to each itinerary's filterCabinClass.
         */
        val cheapestFlight = cheapestFlights.minWithOrNull { flight1, flight2 ->
            comparePriceWithFilter(flight1, flight2, ascending = true, cabinClass = cc)
        } ?: return null

        // Filter all flights with the same lowest price as the cheapest flight
        val flightsWithSamePrice = flights.filter { flight ->
            flight.lowestPriceWithFilter(cc ?: flight.filterCabinClass) == cheapestFlight.lowestPriceWithFilter(
                cc ?: cheapestFlight.filterCabinClass
            )
        }

        // Find the flight with the earliest departure date time among the flights with the same price
        return flightsWithSamePrice.minWithOrNull { flight1, flight2 ->
            compareDepDateTime(flight1, flight2, true)
        }
    }

    fun getMemberDayPriceTag(
        flightItem: AirItinerary,
        flightSearch: FlightSearchResult,
    ): String? {
        // Itineraries from ApiSource.EYE read their own member-day config, and all others read the
        // general one; both paths then go through MemberDayActivityUtil.tagOf.
        val config = if (flightItem.apiSource == ApiSource.EYE) {
            flightSearch.eyeMemberDayConfig
        } else {
            flightSearch.memberDayConfig
        }
        // International searches show only the activity tag, never the price. Both the member-day
        // flag and a non-empty member price are still required, and an empty tag is turned into
        // null.
        if (flightSearch.isInternational) {
            return if (flightItem.hasMemberDayPrice && !flightItem.lowestMemberPrice.isNullOrEmpty()) {
                MemberDayActivityUtil.tagOf(config)?.takeIf { it.isNotEmpty() }
            } else null
        }


        // For domestic searches, the tag and the price are joined. With tag T and price 880, the
        // result is T, then a full-width colon, then formatYuanPrice("880"), then "+". If the flag
        // is set but both the tag and the price are empty, it returns an empty string, which
        // getPriceTag then treats as missing.
        return if (flightItem.hasMemberDayPrice) {
            val builder = StringBuilder()
            MemberDayActivityUtil.tagOf(config).let {
                if (!it.isNullOrEmpty()) {
                    builder.append(it)
                }
            }

            flightItem.lowestMemberPrice?.takeIf { it.isNotEmpty() }?.let {
                if (builder.isNotEmpty()) {
                    // The colon is added only when a tag already sits in the builder, so a
                    // price-only result starts straight with the formatted price.
                    builder.append("：")
                }
                builder.append(PriceUtil.formatYuanPrice(it))
                // Unlike getZjPriceTag, this path appends the plus sign whatever value showAddTag
                // has in the caller.
                builder.append("+")
            }

            builder.toString()
        } else null
    }

    /**
     * Returns null unless hasZJPrice is set and lowestZjPrice is non-empty. Otherwise it builds
     * the ZJ prefix resource followed by the formatted price, and adds a trailing "+" only when
     * showAddTag is true.
     */
    fun getZjPriceTag(
        flightItem: AirItinerary,
        showAddTag: Boolean = true,) :String? {
        // Mapping the unflagged case to an empty string lets the single isNullOrEmpty check below
        // cover both "flag off" and "no price".
        val lowestZJPrice = if (flightItem.hasZJPrice) {
            flightItem.lowestZjPrice
        } else ""

        if (lowestZJPrice.isNullOrEmpty()) return null

        val builder = StringBuilder()
        builder.append(Utils.getString3(R.string.ticket_book__process__tag_zjprice))
        builder.append(PriceUtil.formatYuanPrice(lowestZJPrice))
        if (showAddTag) {
            builder.append("+")
        }
        return builder.toString()
    }

    /**
     * Returns true for every itinerary, so both CMS tag passes in buildFlightUiModel always run.
     */
    fun shouldShowCabinPrices(flightItem: AirItinerary): Boolean {
        return true
    }

    fun hasMultiplePrices(
        flightItem: AirItinerary,
        queryStatus: String?
    ): Boolean {
        // Only a finished query ("data_status_done") is trusted to report priceCount, and there it
        // needs two or more prices. Any other status, including null, is treated as having
        // multiple prices, which keeps the "+" and the price suffix visible.
        return if ("data_status_done" == queryStatus) flightItem.priceCount > 1 else true
    }

    /**
     * 判断航班列表中是否存在包机航段
     */
    fun hasCharterNode(flightItems: List<AirItinerary>): Boolean {
        // Returns true at the first charter node in any itinerary and false for an empty list.
        // Itineraries without nodes are skipped, not treated as failures.
        if (flightItems.isEmpty()) return false
        for (flightItem in flightItems) {
            val nodes = flightItem.flightNodes
            if (nodes.isEmpty()) continue
            for (node in nodes) {
                if (node.isCharter) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Both values are parsed as whole integers, and a null counts as 0. "1200" minus "1000" gives
     * "200". A zero or negative difference, such as "1000" minus "1200", gives null. A decimal
     * like "12.5" throws inside toInt, and the catch turns that into null.
     */
    fun subtractPrices(price1: String?, price2: String?): String? {
        return try {
            val amount1 = price1?.toInt() ?: 0
            val amount2 = price2?.toInt() ?: 0
            val diff = amount1 - amount2
            if (diff > 0) diff.toString() else null
        } catch (ignore: Throwable) {
            null
        }
    }

    fun buildActivityTagState(
        activities: List<Any>?,
        activityTip: CmsInfo?,
        hasCabinTag: Boolean = false
    ): RecommendActivityTagState? {
        // A null or empty activity list produces no state. Otherwise only the Parcelable elements
        // are kept, so the stored list can end up empty if none of them are Parcelable.
        if (activities.isNullOrEmpty()) return null
        return RecommendActivityTagState(
            hasCabinTag = hasCabinTag,
            activities = activities.filterIsInstance<android.os.Parcelable>(),
            activityTip = activityTip
        )
    }



    /**
     * Returns no left-side price tag when a cabin-class filter is active. Otherwise the member-day
     * tag takes priority, and the ZJ tag is used only when the member-day tag is null or empty.
     */
    fun getPriceTag(
        flightItem: AirItinerary,
        flightSearch: FlightSearchResult,
        showAddTag: Boolean = true,
    ): String? {
        if (flightItem.filterCabinClass != null) return null

        // 会员日价格
        val instantPriceTag = getMemberDayPriceTag(flightItem, flightSearch)
        if (instantPriceTag.isNullOrEmpty()) {
            // 再取ZJ价格
            return getZjPriceTag(flightItem, showAddTag)
        }
        return instantPriceTag
    }

    fun getQueryStatus(
        flightItem: AirItinerary,
        tripType: TripType,
        flightSearch: FlightSearchResult,
    ): String {
        // Only composite trips can be incomplete. International ones count as done once cabin
        // price points exist, and domestic ones when queryDetailType is "none". Every other trip
        // type is reported as done.
        return if (FlightUtils.isCompositeTrip(tripType)) {
            if (flightSearch.isInternational) {
                if (flightItem.cabinPricePoionts().isEmpty()) "data_status_ready" else "data_status_done"
            } else {
                if (flightItem.queryDetailType == "none") "data_status_done" else "data_status_ready"
            }
        } else {
            "data_status_done"
        }
    }

    /**
     * 生成航班UI模型。
     */
    fun buildFlightUiModel(
        flightItem: AirItinerary,
        tripType: TripType,
        flightSearch: FlightSearchResult,
        flightTagConfigs: List<CmsInfo>,
        itemCategoryConfigs: List<CmsInfo>,
        coupon: AvailableCoupon? = null,
        activityState: RecommendActivityTagState? = null,
    ): FlightUiModel {
        // first() and last() throw on an empty node list, so each itinerary must carry at least
        // one node; with a single node, the start and end places come from that same node.
        val startNode = flightItem.flightNodes.first()
        val startPlace = startNode.place
        val plane = startNode.plane
        val endPlace = flightItem.flightNodes.last().place

        // The remain note is computed up front but is dropped later when the sale state hides
        // auxiliary tags.
        val remainTag = getRemainTicketNote(flightItem)

        val queryStatus = getQueryStatus(flightItem, tripType, flightSearch)
        val hasMultiplePrices = hasMultiplePrices(flightItem, queryStatus)
        // The ZJ tag's "+" follows hasMultiplePrices, so a finished query with a single price
        // shows the plain amount.
        val leftPrice = getPriceTag(flightItem, flightSearch, showAddTag = hasMultiplePrices)

        // This scans the whole search result, not just this itinerary, so the charter condition in
        // the tag configs evaluates the same way for every row.
        val hasCharterNode = hasCharterNode(flightSearch.airItineraries)

        // 中转点，排除与汽车、火车联运相邻的中转点
        val transferNodes = flightItem.flightNodes.filterIndexed { index, node ->
            val nextNode = flightItem.flightNodes.getOrNull(index + 1)
            // A transfer point is an "lc"/"dst" node that is not a bus or train node and is not
            // followed by one. For example, in [X org, Y lc dst flight, Z BUS], Y is excluded
            // because the next node is a bus.
            node.type == "lc" && node.lcType == "dst" &&
                    node.unionType != "BUS" && node.unionType != "TRN" &&
                    nextNode?.unionType != "BUS" && nextNode?.unionType != "TRN"
        }

        // First tag pass: configs for the "list" position, which also check charter, brand and
        // family-code rules.
        var flightTags: List<FlightTag> = emptyList()
        if (shouldShowCabinPrices(flightItem)) {
            // Each flat price point becomes a pair of its cabin codes and its right codes. When
            // cabinDetail is null, the raw cabins string is used as a one-element list instead.
            val cabinPricePoints = flightItem.cabinFlatPricePoionts()
            val flightInfos = cabinPricePoints.map { cp ->
                (cp.cabinDetail?.mapNotNull { it.cabin } ?: listOf(cp.cabins.orEmpty())) to cp.rightCodesForTag()
            }
            // Before any CmsHelper rule runs, a config is rejected if the start or end place lacks
            // a local date or an HH:mm time that parses; a missing time therefore hides every tag.
            val cmsConfigs = flightTagConfigs.filter {
                val departure = startPlace.localDate ?: return@filter false
                val departureTime = startPlace.time?.let { time ->
                    HnaDateTimeFormatter.parseLocalTimeOrNull(time, HnaDateTimeFormatter.hourMinuteFormat)
                } ?: return@filter false
                val arrival = endPlace.localDate ?: return@filter false
                val arrivalTime = endPlace.time?.let { time ->
                    HnaDateTimeFormatter.parseLocalTimeOrNull(time, HnaDateTimeFormatter.hourMinuteFormat)
                } ?: return@filter false
                // Every matcher must hold for the config to become a tag. The pay type is always
                // checked against "cash", the brand list holds each point's brandRefId, and the
                // family codes use familyCode for premium points and minLowFamilyCode for the
                // others.
                CmsHelper.matchesPosition(it, "list") &&
                        CmsHelper.matchesInternational(it, flightSearch.isInternational) &&
                        CmsHelper.matchesStopType(it, flightItem.stopType) &&
                        (CmsHelper.matchesRouteNodes(
                            it,
                            flightItem.flightNodes,
                            flightItem.stopType
                        ) &&
                                CmsHelper.matchesRouteStops(
                                    it,
                                    flightItem.flightNodes,
                                    flightItem.stopType,
                                )) &&
                        (CmsHelper.matchesAirline(
                            it,
                            plane?.airline,
                        ) &&
                                CmsHelper.matchesFlightNodes(it, flightItem.flightNodes) &&
                                CmsHelper.matchesFlightNodeRules(
                                    it,
                                    flightItem.flightNodes,
                                )) &&
                        (CmsHelper.matchesFlightTime(
                            it,
                            departure,
                            departureTime,
                            arrival,
                            arrivalTime
                        ) &&
                                CmsHelper.matchesDepartureDate(
                                    it,
                                    departure,
                                )) &&
                        CmsHelper.matchesCabins(
                            it,
                            flightInfos,
                        ) &&
                        CmsHelper.matchesCharter(
                            it,
                            hasCharterNode,
                        ) &&
                        CmsHelper.matchesOta(
                            it,
                            flightItem.ota,
                        ) &&
                        CmsHelper.matchesPayType(
                            it,
                            "cash"
                        ) &&
                        CmsHelper.matchesBrands(
                            it,
                            cabinPricePoints.mapNotNull { cp ->
                                cp.brand?.brandRefId
                            }
                        ) &&
                        CmsHelper.matchesFamilyCodes(
                            it,
                            cabinPricePoints.mapNotNull { cp ->
                                if (cp.isPremium) cp.familyCode else cp.minLowFamilyCode
                            }
                        ) &&
                        CmsHelper.matchesTransferNodes(it, transferNodes)
            }
            // The tags keep the order of flightTagConfigs, since filter preserves order.
            flightTags = cmsConfigs.map { FlightTag(it) }
        }

        // Second tag pass for the "flightTrip" position. It uses the same date and time guard and
        // the same rules, except that charter, brand and family-code checks are left out.
        var flightThroughTags: List<FlightTag> = emptyList()
        if (shouldShowCabinPrices(flightItem)) {
            val cabinPricePoints = flightItem.cabinFlatPricePoionts()
            val flightInfos = cabinPricePoints.map { cp ->
                (cp.cabinDetail?.mapNotNull { it.cabin } ?: listOf(cp.cabins.orEmpty())) to cp.rightCodesForTag()
            }
            val cmsConfigs = flightTagConfigs.filter {
                val departure = startPlace.localDate ?: return@filter false
                val departureTime = startPlace.time?.let { time ->
                    HnaDateTimeFormatter.parseLocalTimeOrNull(time, HnaDateTimeFormatter.hourMinuteFormat)
                } ?: return@filter false
                val arrival = endPlace.localDate ?: return@filter false
                val arrivalTime = endPlace.time?.let { time ->
                    HnaDateTimeFormatter.parseLocalTimeOrNull(time, HnaDateTimeFormatter.hourMinuteFormat)
                } ?: return@filter false
                CmsHelper.matchesPosition(it, "flightTrip") &&
                        CmsHelper.matchesInternational(it, flightSearch.isInternational) &&
                        CmsHelper.matchesStopType(it, flightItem.stopType) &&
                        CmsHelper.matchesRouteNodes(it, flightItem.flightNodes, flightItem.stopType) &&
                        CmsHelper.matchesRouteStops(
                            it,
                            flightItem.flightNodes,
                            flightItem.stopType,
                        ) &&
                        CmsHelper.matchesAirline(it, plane?.airline) &&
                        CmsHelper.matchesFlightNodes(it, flightItem.flightNodes) &&
                        CmsHelper.matchesFlightNodeRules(
                            it,
                            flightItem.flightNodes,
                        ) &&
                        CmsHelper.matchesFlightTime(it, departure, departureTime, arrival, arrivalTime) &&
                        CmsHelper.matchesDepartureDate(it, departure) &&
                        CmsHelper.matchesCabins(it, flightInfos) &&
                        CmsHelper.matchesOta(it, flightItem.ota) &&
                        CmsHelper.matchesPayType(it, "cash") &&
                        CmsHelper.matchesTransferNodes(it, transferNodes)
            }
            flightThroughTags = cmsConfigs.map { FlightTag(it) }
        } else {
            flightThroughTags = emptyList()
        }

        // 最低价与税费
        val lowestPriceTax = flightItem.lowestNoTaxPriceWithFilter()
        val lowestPrice = flightItem.lowestTaxPriceWithFilter()
        var tax = subtractPrices(lowestPrice, lowestPriceTax)
        if (tax == null) {
            tax = flightItem.getOJTaxPrice()
        }

        // The price shown is the no-tax one when filterTaxPrice is false, or when it is null on a
        // domestic itinerary; otherwise it is the with-tax one. For example, a domestic itinerary
        // with a null flag shows lowestNoTaxPriceWithFilter.
        val lowestPriceV = if (flightItem.filterTaxPrice == false || (flightItem.filterTaxPrice == null && !flightItem.isInternational)) {
            lowestPriceTax
        } else {
            lowestPrice
        }
        // This condition is the exact complement of the one above. When the with-tax price is
        // shown, a fixed "tax included" style label appears. When the no-tax price is shown, the
        // formatted tax appears through tax_format, or an empty string if no tax is known.
        val lowestPriceTaxV = if (flightItem.filterTaxPrice == true || (flightItem.filterTaxPrice == null && flightItem.isInternational)) {
            Utils.getString3(R.string.ticket_book__query_result__tax_price)
        } else {
            if (tax.isNullOrBlank()) {
                ""
            } else {
                val priceStr = PriceUtil.formatYuanPrice(tax)
                Utils.getStringFormat(R.string.tax_format, priceStr)
            }
        }

        // The category string becomes showPlusTag. buildFlightUiModels later compares it with
        // "PLUS-666" to decide on the plus card.
        val cheapestCategory = getCheapestCategory(flightItem, itemCategoryConfigs)
        val showPlusTag = cheapestCategory

        // The sale state drives the sold-out text, standby, price hiding, the click behaviour and
        // whether auxiliary tags are suppressed.
        val saleStateUiConfig = buildSaleStateConfig(
            flightItem = flightItem,
            tripType = tripType,
        )
        val shouldHideAuxiliaryTags = saleStateUiConfig.hideAuxiliaryTags
        val item = FlightItem(flightItem, tripType, flightSearch.isInternational, queryStatus)
        val operatingAirline = buildOperatingCarrierText(flightItem.flightNodes)
        val flightNumberStates = buildFlightNumberStates(flightItem.flightNodes)
        // Auxiliary fields (tag, remain tag, activity, plus) are nulled when the sale state hides
        // them. The "¥" prefix appears only when there is a displayed price.
        return FlightUiModel(
            apiSource = flightItem.apiSource,
            item = item,
            flightNo = operatingAirline,
            duration = flightItem.duration ?: flightItem.durationCN.orEmpty(),
            startPlace = AirportDisplay.formatCityAirportNameFull(startPlace.airCode, startPlace.name, startPlace.terminal, false),
            startTime = startPlace.time ?: "",
            endPlace = AirportDisplay.formatCityAirportNameFull(endPlace.airCode, endPlace.name, endPlace.terminal, false),
            endTime = endPlace.time ?: "",
            acrossDay = FlightUtils.formatDayOffset(flightItem.plusDays.toString()),
            nodes = buildRouteNodes(flightItem.flightNodes),
            leftPrice = leftPrice,
            lowestPricePrefix = if (lowestPriceV.isNullOrBlank()) null else "¥",
            lowestPrice = lowestPriceV,
            lowestPriceTax = lowestPriceTaxV,
            lowestPriceSuffix = if (hasMultiplePrices && !lowestPriceV.isNullOrBlank()) {
                // The "from" style suffix needs both a possible second price and a non-blank
                // displayed price.
                Utils.getString3(R.string.ticket_book__process__price_suffix)
            } else {
                null
            },
            tag = if (shouldHideAuxiliaryTags) null else flightItem.tag,
            remainTag = if (shouldHideAuxiliaryTags) null else remainTag,
            soldOutTag = saleStateUiConfig.soldOutTag,
            flightTags = flightTags,
            filterCabinClassSize = flightItem.filterCabinClassSize,
            filterCabinClass = flightItem.filterCabinClass,
            flightNumberStates = flightNumberStates,
            isAllowStandBy = saleStateUiConfig.isAllowStandBy,
            isInternation = flightSearch.isInternational,
            availableCoupon = coupon,
            recommendActivityTagState = if (shouldHideAuxiliaryTags) null else activityState,
            flightThroughTags = flightThroughTags,
            showPlusTag = if (shouldHideAuxiliaryTags) null else showPlusTag,
            ota = flightItem.ota,
            saleState = saleStateUiConfig.activeSaleState,
            clickAction = saleStateUiConfig.clickAction,
            saleStateDialogMessage = saleStateUiConfig.saleStateDialogMessage,
            saleStateDialogHasOnlineServiceLink = saleStateUiConfig.hasOnlineServiceLink,
            isPriceHidden = saleStateUiConfig.isPriceHidden,
            shouldHideAuxiliaryTags = shouldHideAuxiliaryTags,
        )
    }

    /**
     * 生成航班列表的 UI 模型。
     */
    fun buildFlightUiModels(
        result: FlightSearchResult,
        tripType: TripType,
        airItineraries: List<AirItinerary>,
        flightTagConfigs: List<CmsInfo>,
        itemCategoryConfigs: List<CmsInfo>,
        airNets: Map<Pair<String?, String?>, AirNet>,
        coupons: Map<String, AvailableCoupon>? = null,
        activityMap: Map<String, List<Any>>? = null,
        activityTip: CmsInfo? = null,
        showTaxAndOperatingCarrier: Boolean = true,
        cabinRecommendConfig: CmsInfo? = null,
        isSelectPlus: Boolean = false,
    ): List<FlightUiModel> {
        // The domestic-only extras are computed once, before the per-row loop, because every row
        // is compared against the same earliest cheapest itinerary.
        val earliestLowestPriceItinerary = if (showTaxAndOperatingCarrier && !result.isInternational) {
            findEarliestCheapestFlight(airItineraries)
        } else null

        // This is the first-class counterpart. Its result decides which single row gets the cabin
        // recommendation and the hasCabinTag flag on its activity state.
        val earliestLowestPriceFirstCabinItinerary = if (showTaxAndOperatingCarrier && !result.isInternational) {
            findEarliestCheapestFlight(airItineraries, CabinClass.FIRST)
        } else null

        val cabinRecommendTips = if (showTaxAndOperatingCarrier && !result.isInternational) {
            // lastOrNull means the last matching "flightRecommend" config wins. Its OTA rule is
            // checked against the first-class winner's ota, or against false when there is no
            // winner.
            flightTagConfigs.lastOrNull {
                CmsHelper.matchesPosition(it, "flightRecommend") &&
                        CmsHelper.matchesOta(it, earliestLowestPriceFirstCabinItinerary?.ota ?: false)
            }
        } else null

        val plusCards = if (showTaxAndOperatingCarrier && !result.isInternational) {
            // Again the last "plusMemberAd" config wins; it is null when none matches, and
            // buildPlusTagState then falls back to default colours.
            flightTagConfigs.lastOrNull { CmsHelper.matchesPosition(it, "plusMemberAd") }
        } else null

        // Coupons and activities are looked up per itinerary by eyeFlightId, and a missing entry
        // simply leaves that field null.
        return airItineraries.map { airItinerary ->
            val coupon = coupons?.get(airItinerary.eyeFlightId)
            val activities = activityMap?.get(airItinerary.eyeFlightId)
            // This first activity state has hasCabinTag false. The domestic branch rebuilds it
            // with the cabin flag set for the first-class winner.
            val activityState = buildActivityTagState(activities, activityTip)
            val uiModel = buildFlightUiModel(
                flightItem = airItinerary,
                tripType = tripType,
                flightSearch = result,
                flightTagConfigs = flightTagConfigs,
                itemCategoryConfigs = itemCategoryConfigs,
                coupon = coupon,
                activityState = activityState,
            )
            // Domestic rows are decorated through copy. Every tag that depends on the sale state
            // is suppressed when hideAuxiliaryTags is set.
            if (showTaxAndOperatingCarrier && !result.isInternational) {
                // The plus card appears only when tags are not hidden, the cheapest category
                // equals "PLUS-666" and the user has not already selected the plus option.
                val hideAuxiliaryTags = uiModel.shouldHideAuxiliaryTags
                uiModel.copy(
                    tagTip = cabinRecommendConfig?.title,
                    serviceIcons = buildAmenityIcons(airItinerary, airNets),
                    isTodayLowest = if (hideAuxiliaryTags) false else airItinerary == earliestLowestPriceItinerary,
                    recommendCabinClassTagState = if (hideAuxiliaryTags) null else buildCabinTagState(
                        itinerary = airItinerary,
                        priceItinerary = earliestLowestPriceFirstCabinItinerary,
                        cms = cabinRecommendTips
                    ),
                    recommendActivityTagState = if (hideAuxiliaryTags) null else buildActivityTagState(
                        activities,
                        activityTip,
                        airItinerary == earliestLowestPriceFirstCabinItinerary
                    ),
                    recommendPlusTagState = if (hideAuxiliaryTags || "PLUS-666" != uiModel.showPlusTag || isSelectPlus) null else buildPlusTagState(plusCards),
                )
            } else {
                // International rows, or any row when showTaxAndOperatingCarrier is false, only
                // get the tip title.
                uiModel.copy(
                    tagTip = cabinRecommendConfig?.title,
                )
            }
        }
    }

    /**
     * 构建精简起降节点列表
     */
    fun buildRouteNodes(nodes: List<FlightNode>): List<SegNodeView.Node> {
        // Stop nodes become STOP markers and "lc"/"dst" nodes become TRANSFER markers, carrying
        // isWideAirPort as the offsite flag. isStop is checked first, so a node matching both
        // counts as a stop, and any other node is dropped.
        val routeMarkers = nodes.mapNotNull { node ->
            when {
                node.isStop() -> FlightListRouteMarker(
                    type = FlightListRouteMarkerType.STOP
                )

                node.type == "lc" && node.lcType == "dst" -> FlightListRouteMarker(
                    type = FlightListRouteMarkerType.TRANSFER,
                    isOffsiteTransfer = node.isWideAirPort,
                )

                else -> null
            }
        }

        // When buildRouteBadges yields null, the list falls back to the full stop and transfer
        // nodes with airport names and times.
        return routeMarkers.buildRouteBadges()?.toSegNodes()
            ?: buildStopAndTransitNodes(nodes, showAirportInfo = true)
    }

    /**
     * Each badge label becomes the main text; only badges flagged as offsite transfers get the
     * offsite hint.
     */
    fun List<FlightListRouteBadge>.toSegNodes(): List<SegNodeView.Node> {
        return map { badge ->
            SegNodeView.Node().also { node ->
                node.mainText = badge.label
                if (badge.isOffsiteTransfer) {
                    node.hintText = Utils.getString3(R.string.offsite_transit)
                }
            }
        }
    }

    fun buildStopAndTransitNodes(
        nodes: List<FlightNode>,
        showAirportInfo: Boolean
    ): ArrayList<SegNodeView.Node> {
        // The order of checks matches buildRouteNodes, so a stop node never also appears as a
        // transfer. The result is copied into an ArrayList to match the declared return type.
        return nodes.mapNotNull {
            when {
                it.isStop() -> SegNodeView.Node().also { node ->
                    node.mainText = "停"
                    if (showAirportInfo) {
                        node.bottomText = getAirportName(
                            it
                        )
                        // A stop's top line shows the stopover time, while a transfer's top line
                        // uses durationText.
                        node.topText = it.stopoverTime
                    }
                }

                it.type == "lc" && it.lcType == "dst" -> SegNodeView.Node().also { node ->
                    node.mainText = "转"
                    // The offsite hint is set for wide-airport transfers whether or not airport
                    // info is shown.
                    val isWideAirport = it.isWideAirPort
                    if (showAirportInfo) {
                        node.bottomText =
                            getAirportName(
                                it
                            )
                        node.topText = it.durationText
                        if (isWideAirport) {
                            node.hintText = Utils.getString3(R.string.offsite_transit)
                        }
                    } else {
                        if (isWideAirport) {
                            node.hintText = Utils.getString3(R.string.offsite_transit)
                        }
                    }
                }

                else -> null
            }
        }.let { ArrayList(it) }
    }

    fun getAirportName(
        flightNode: FlightNode,
    ): String {
        // The airport code is shown with the sanitized city name, and the place's own name is used
        // as the fallback when no city name exists.
        return AirportDisplay.formatAirportNameWithFallback(
            code = flightNode.place.airCode,
            name = flightNode.place.cityName?.let { sanitizeCityName(it) },
            fallback = flightNode.place.name,
        )
    }

    /**
     * Builds one line of flight-number text in two modes. In virtual mode, if any origin leg has a
     * non-blank virtualFlightNo, the output is the first origin leg's virtual number followed by
     * every leg's flight number in full-width brackets, for example "V900（A100 转 B200）", with the
     * virtual airline name in front only when there are not multiple transits. Otherwise each leg
     * is listed in turn with code-share markers.
     */
    fun buildOperatingCarrierText(nodes: List<FlightNode>): CharSequence {
        val isMultiTransits = hasMultipleTransits(nodes)
        val stringBuilder = StringBuilder()
        var shareCode: String? = null
        // Each leg is represented by its origin node, whether as a top-level "org" or an "lc"
        // origin.
        val transitionNodes = nodes.filter { it.type == "org" || it.lcType == "org" }
        if (transitionNodes.isNotEmpty()) {
            transitionNodes.firstNotNullOfOrNull { it.plane?.virtualFlightNo?.takeIf { code -> code.isNotBlank() } }
                ?.let { targetCode ->
                    val firstNode = transitionNodes.firstOrNull()
                    val plane = firstNode?.plane

                    // The number comes from the first origin leg even when the non-blank virtual
                    // number was found on a later leg, so it can be empty.
                    val virtualFlightNo = plane?.virtualFlightNo ?: ""
                    if (!isMultiTransits) {
                        plane?.virtualAirlineName?.takeIf { it.isNotBlank() }?.let {
                            stringBuilder.append(it)
                            stringBuilder.append(" ")
                        }
                    }
                    stringBuilder.append(virtualFlightNo)

                    stringBuilder.append("（")
                    stringBuilder.append(transitionNodes.mapNotNull { it.plane?.fltNo }.joinToString(" 转 "))
                    stringBuilder.append("）")

                    // This return leaves buildOperatingCarrierText itself, because let is inline,
                    // so the per-leg loop below never runs in virtual mode.
                    return HtmlCompat.fromHtml(stringBuilder.toString(), 0)
                }
        }

        // shareCode and isPreviousCodeShare carry the previous leg's carrier, so a repeated
        // carrier name is printed only once across consecutive legs.
        var isPreviousCodeShare = false
        transitionNodes.forEach { node ->
            val plane = node.plane ?: return@forEach
            if (stringBuilder.isNotEmpty()) {
                // Legs without a plane are skipped entirely, and the separator is placed only
                // between emitted legs.
                stringBuilder.append(Utils.getString3(R.string.space_pipe_space))
            }
            if (plane.isCodeShare) {
                // A code-share leg shows the operating carrier with the share_carrier text, unless
                // there are multiple transits, and then the flight number and the formatted share
                // marker.
                plane.operatingAirlineName?.takeIf { !isMultiTransits }?.let {
                    stringBuilder.append(it)
                    stringBuilder.append(Utils.getString3(R.string.share_carrier))
                    stringBuilder.append(" ")
                }
                shareCode = plane.operatingAirlineName
                stringBuilder.append(plane.fltNo)

                stringBuilder.append(
                    Utils.getStringFormat(
                        R.string.ticket_book_flight_info_1,
                        Utils.getString3(R.string.ticket_book__process__share)
                    )
                )
                isPreviousCodeShare = true
            } else {
                plane.operatingAirlineName?.let {
                    // A non-code-share carrier name is printed only after a code-share leg or when
                    // it differs from the previous leg's carrier. For example, two legs both
                    // operated by X show X once.
                    if (isPreviousCodeShare || shareCode != it) {
                        if (!isMultiTransits) {
                            stringBuilder.append(it)
                            stringBuilder.append(" ")
                        }
                    }
                }
                shareCode = plane.operatingAirlineName
                stringBuilder.append(plane.fltNo)
                isPreviousCodeShare = false
            }
        }
        // The result is parsed as HTML, so any markup in the resource strings is rendered, and the
        // return value is a styled CharSequence.
        return HtmlCompat.fromHtml(stringBuilder.toString(), 0)
    }

    /**
     * This is the per-row counterpart of buildOperatingCarrierText. It makes one state per leg, or
     * a single state in virtual mode, then appends the aircraft-type rows. showAirlineNameOnLeg
     * decides which legs get a logo: the first leg when there are not multiple transits, and later
     * legs only when their carrier name is printed.
     */
    fun buildFlightNumberStates(nodes: List<FlightNode>): List<FlightNumberState> {
        val isMultiTransits = hasMultipleTransits(nodes)
        var showAirlineNameOnLeg = !isMultiTransits
        val resultNodes = mutableListOf<FlightNumberState>()

        var shareCode: String? = null
        val transitionNodes = nodes.filter { it.type == "org" || it.lcType == "org" }
        val hasVirtualFlightTransition = transitionNodes.any { node ->
            !node.plane?.virtualFlightNo.isNullOrBlank()
        }
        // In virtual mode, one state is built from the first origin leg, and its logo is the
        // virtual airline's logo via getAirlineLogoUrl(node, true). With multiple transits, the
        // flag stays false, so only a bus or train icon can appear.
        if (hasVirtualFlightTransition) {
            // 虚拟中转航班仅展示一条航班信息，取首个 org 节点的航班信息。
            val firstVirtualTransitionNode = transitionNodes.firstOrNull()
            val firstVirtualTransitionPlane = firstVirtualTransitionNode?.plane
            val virtualFlightNo = firstVirtualTransitionPlane?.virtualFlightNo.orEmpty()

            val stringBuilder = StringBuilder()
            if (!isMultiTransits) {
                firstVirtualTransitionPlane?.virtualAirlineName?.takeIf { it.isNotBlank() }?.let {
                    stringBuilder.append(it)
                    stringBuilder.append(" ")
                    showAirlineNameOnLeg = true
                }
            }
            stringBuilder.append(virtualFlightNo)
            stringBuilder
                .append("（")
                .append(transitionNodes.mapNotNull { it.plane?.fltNo }.joinToString(" 转 "))
                .append("）")

            resultNodes.add(
                FlightNumberState(
                    iconUrl = getLogoIconOrUrl(
                        firstVirtualTransitionNode?.unionType,
                        if (showAirlineNameOnLeg) getAirlineLogoUrl(
                            firstVirtualTransitionNode,
                            true
                        ) else null,
                        firstVirtualTransitionPlane?.opCarrierLogo,
                    ),
                    number = stringBuilder.toString(),
                    shareText = null
                )
            )
        } else {
            var isPreviousCodeShare = false
            transitionNodes.forEach { node ->
                val stringBuilder = StringBuilder()
                // Legs without a plane add no state and leave the code-share tracking unchanged.
                node.plane?.let { plane ->
                    if (plane.isCodeShare) {
                        // Here the share text is carried separately in shareText, so, unlike the
                        // single-line version, the number string omits the share marker.
                        plane.operatingAirlineName?.takeIf { !isMultiTransits }?.let {
                            stringBuilder.append(it)
                            stringBuilder.append(Utils.getString3(R.string.share_carrier))
                        }
                        shareCode = plane.operatingAirlineName
                        stringBuilder.append(plane.fltNo)
                        isPreviousCodeShare = true
                    } else {
                        plane.operatingAirlineName?.let {
                            if (isPreviousCodeShare || shareCode != it) {
                                if (!isMultiTransits) {
                                    stringBuilder.append(it)
                                    showAirlineNameOnLeg = true
                                }
                            }
                        }
                        shareCode = plane.operatingAirlineName
                        stringBuilder.append(plane.fltNo)
                        isPreviousCodeShare = false
                    }
                    resultNodes.add(
                        FlightNumberState(
                            iconUrl = getLogoIconOrUrl(
                                node.unionType,
                                if (showAirlineNameOnLeg) getAirlineLogoUrl(
                                    node
                                ) else null,
                                node.plane?.opCarrierLogo,
                            ),
                            number = stringBuilder.toString(),
                            shareText = if (plane.isCodeShare) Utils.getString3(R.string.ticket_book__process__share) else null,
                        )
                    )
                    // The flag is reset after each leg, so a later leg gets a logo only if its own
                    // carrier name was printed.
                    showAirlineNameOnLeg = false
                }
            }
        }

        // The aircraft rows follow the flight-number rows. In virtual mode, the aircraft logo
        // switches to the virtual airline.
        resultNodes.addAll(
            buildPlaneInfoStates(
                nodes,
                showOperatingCarrier = hasVirtualFlightTransition
            )
        )
        return resultNodes
    }

    /**
     * 构建飞机机型、地面交通标签行。
     */
    fun buildPlaneInfoStates(
        nodes: List<FlightNode>,
        showOperatingCarrier: Boolean
    ): List<FlightNumberState> {
        // With one or more transits, a fixed "multiple aircraft" row comes first, followed by the
        // ground-transport text. Otherwise the main text of the first node's transport node is
        // used, so nodes must not be empty. A blank result adds no second row.
        val states = mutableListOf<FlightNumberState>()
        val transitions = countTransits(nodes)
        val isMultiTransits = transitions > 0
        // Bus and train are matched case-insensitively here. isTruckAirTruck is set on the info
        // row whenever any node is ground transport.
        val isGroundService =
            nodes.any { it.unionType.equals("TRN", true) || it.unionType.equals("BUS", true) }

        val primaryInfo = if (isMultiTransits) {
            states.add(
                FlightNumberState(
                    iconUrl = null,
                    number = Utils.getString3(R.string.ticket_book__query_result__plane_multi),
                    shareText = null
                )
            )
            buildGroundTransportFlightText(nodes)
        } else {
            buildTransportNode(nodes.first(), showOperatingCarrier).mainText
        }

        primaryInfo?.takeIf { it.isNotBlank() }?.let {
            states.add(FlightNumberState(iconUrl = null, number = it, shareText = null, isTruckAirTruck = isGroundService))
        }
        return states
    }

    fun getLogoIconOrUrl(
        unionType: String?,
        virtualAirlineLogo: Any?,
        opCarrierLogo: String?,
    ): Any? {
        // Returns a drawable id for bus or train legs, matched case-insensitively. Otherwise it
        // returns the logo URL passed in, which can be null, hence the Any? return type.
        return when {
            unionType.equals("BUS", true) -> R.drawable.icon_bus_logo
            unionType.equals("TRN", true) -> R.drawable.icon_train_logo
            else -> virtualAirlineLogo
        }
    }


    fun buildTransportNode(node: FlightNode, showOperatingCarrier: Boolean): SegNodeView.Node {
        // unionType is matched case-sensitively here, so only the exact "BUS" and "TRN" get ground
        // icons; anything else is treated as a flight.
        return when (node.unionType) {
            "BUS" -> SegNodeView.Node().also {
                it.mainText = Utils.getString3(R.string.ticket_book__query_result__plane_bus)
                it.imageId = R.drawable.ic_bus
            }

            "TRN" -> SegNodeView.Node().also {
                it.mainText = Utils.getString3(R.string.ticket_book__query_result__plane_trn)
                it.imageId = R.drawable.ic_train
            }

            else -> SegNodeView.Node().also {
                it.imageUrl = getAirlineLogoUrl(node, showOperatingCarrier)
                node.plane?.let { planeDetail ->
                    val style = planeDetail.planeStyle
                    // Wide-body aircraft get the width suffix resource appended to planeStyle,
                    // while other aircraft show planeStyle unchanged.
                    it.mainText = if (planeDetail.isWideBody()) style + Utils.getString3(R.string.ticket_book__query_result__plane_style_width) else style
                }
                it.imageId = R.drawable.ic_plane
            }
        }
    }

    fun getAirlineLogoUrl(node: FlightNode?, showOperatingCarrier: Boolean = false): String? {
        // A missing node or plane gives null. In the default mode, a code-share leg uses the
        // operating airline's logo and other legs use the marketing airline's. In virtual mode,
        // only a non-blank virtualAirline produces a logo.
        val detail = node?.plane ?: return null
        return if (!showOperatingCarrier) {
            AirlineLogoUtil.getLogoUrl(
                if (detail.isCodeShare) {
                    detail.operatingAirline
                } else {
                    detail.airline
                }
            )
        } else detail.virtualAirline?.takeIf { it.isNotBlank() }?.let { AirlineLogoUtil.getLogoUrl(detail.virtualAirline) }
    }

    fun getRemainTicketNote(flightItem: AirItinerary): String? {
        val remain = flightItem.remain.orEmpty()
        // No note is shown for an empty remain value or for "A" or "SO"; any other value gets the
        // "few tickets left" style note.
        if (remain.isEmpty() || remain == "A" || remain == "SO") return null
        return Utils.getString3(R.string.ticket_book__query_result__remain_ticket_note_less)
    }

    fun getSoldOutNote(flightItem: AirItinerary): String? {
        // Only remain "SO" produces a note. An fflOpenTimeInRange of false gives the not-open
        // text, while true or null gives the none-left text.
        if (flightItem.remain != "SO") return null
        return if (flightItem.fflOpenTimeInRange == false) {
            Utils.getString3(R.string.ticket_book__query_result__remain_ticket_note_not_open)
        } else {
            Utils.getString3(R.string.ticket_book__query_result__remain_ticket_note_none)
        }
    }

    fun buildSaleStateConfig(
        flightItem: AirItinerary,
        tripType: TripType,
    ): SaleStateUiConfig {
        // These base values are used only for the legacy path, where saleState is null, and for
        // the standby flag of ALLOW_SALES.
        val baseSoldOutTag = getSoldOutNote(flightItem)
        val baseStandBy = "1" == flightItem.allowStandby
        if (flightItem.saleState == null) {
            // In the legacy path, a sold-out tag without standby hides the price and disables
            // clicks. With remain "SO" and allowStandby "1", the tag shows but the price stays
            // visible and the row still navigates.
            return SaleStateUiConfig(
                soldOutTag = baseSoldOutTag,
                isAllowStandBy = baseStandBy,
                isPriceHidden = !baseSoldOutTag.isNullOrEmpty() && !baseStandBy,
                hideAuxiliaryTags = false,
                clickAction = if (!baseSoldOutTag.isNullOrEmpty() && !baseStandBy) {
                    FlightItemClickAction.DISABLED
                } else {
                    FlightItemClickAction.NAVIGATE
                },
                saleStateDialogMessage = null,
                hasOnlineServiceLink = false,
                activeSaleState = null,
            )
        }
        // Reads the property again and asserts non-null, so the when below gets a non-null value
        // to switch on.
        val activeSaleState = checkNotNull(flightItem.saleState)
        // The when has no else branch, so the compiler requires every SaleState case to be handled
        // here.
        return when (activeSaleState) {
            SaleState.ALLOW_SALES -> SaleStateUiConfig(
                soldOutTag = null,
                isAllowStandBy = baseStandBy,
                isPriceHidden = false,
                hideAuxiliaryTags = false,
                clickAction = FlightItemClickAction.NAVIGATE,
                saleStateDialogMessage = null,
                hasOnlineServiceLink = false,
                activeSaleState = activeSaleState,
            )

            // Sold out overrides standby, hides the price and auxiliary tags, and disables the
            // row.
            SaleState.SOLD_OUT -> SaleStateUiConfig(
                soldOutTag = Utils.getString3(R.string.ticket_book__query_result__remain_ticket_note_none),
                isAllowStandBy = false,
                isPriceHidden = true,
                hideAuxiliaryTags = true,
                clickAction = FlightItemClickAction.DISABLED,
                saleStateDialogMessage = null,
                hasOnlineServiceLink = false,
                activeSaleState = activeSaleState,
            )

            // The tag reads as sold out, but the row stays clickable and keeps its auxiliary tags
            // so standby can be chosen.
            SaleState.ALLOW_STANDBY -> SaleStateUiConfig(
                soldOutTag = Utils.getString3(R.string.ticket_book__query_result__remain_ticket_note_none),
                isAllowStandBy = true,
                isPriceHidden = true,
                hideAuxiliaryTags = false,
                clickAction = FlightItemClickAction.NAVIGATE,
                saleStateDialogMessage = null,
                hasOnlineServiceLink = false,
                activeSaleState = activeSaleState,
            )

            // Tapping shows a dialog instead of navigating, and the dialog offers the online
            // service link.
            SaleState.DISCONTINUE_SALES -> SaleStateUiConfig(
                soldOutTag = Utils.getString3(R.string.ticket_book__query_result__sale_state_discontinue_sales_tag),
                isAllowStandBy = false,
                isPriceHidden = true,
                hideAuxiliaryTags = true,
                clickAction = FlightItemClickAction.SHOW_DIALOG,
                saleStateDialogMessage = Utils.getString3(
                    R.string.ticket_book__query_result__sale_state_discontinue_sales
                ),
                hasOnlineServiceLink = true,
                activeSaleState = activeSaleState,
            )

            // The dialog text depends on the trip type; only the one-way message gets the online
            // service link.
            SaleState.NON_SALEABLE -> {
                val isRoundTrip = tripType.isAnyRoundTrip()
                SaleStateUiConfig(
                    soldOutTag = Utils.getString3(R.string.ticket_book__query_result__sale_state_non_saleable_tag),
                    isAllowStandBy = false,
                    isPriceHidden = true,
                    hideAuxiliaryTags = true,
                    clickAction = FlightItemClickAction.SHOW_DIALOG,
                    saleStateDialogMessage = if (isRoundTrip) {
                        Utils.getString3(R.string.ticket_book__query_result__sale_state_non_saleable_round_trip)
                    } else {
                        Utils.getString3(R.string.ticket_book__query_result__sale_state_non_saleable_one_way)
                    },
                    hasOnlineServiceLink = !isRoundTrip,
                    activeSaleState = activeSaleState,
                )
            }
        }
    }

    fun buildAmenityIcons(
        flightItem: AirItinerary,
        airNets: Map<Pair<String?, String?>, AirNet>,
    ): List<Int> {
        // Transit itineraries get no icons. Otherwise the order is meal, then Wi-Fi, then LAN.
        val icons = mutableListOf<Int>()
        if (flightItem.isTransit()) return icons
        val startNode = flightItem.flightNodes.firstOrNull()
        if (startNode?.plane?.hasMeal == true) {
            icons += R.drawable.ic_meal
        }
        // The key is the first leg's flight number paired with its local date in ISO format. A
        // missing first node gives a null-null key, which simply finds no entry.
        val airNet = airNets[
            startNode?.plane?.fltNo to startNode?.place?.localDate?.format(HnaDateTimeFormatter.isoDateFormat)
        ]
        airNet?.takeIf { it.hasInternet }?.let { icons += R.drawable.ic_wifi }
        airNet?.takeIf { it.hasLAN }?.let { icons += R.drawable.ic_lan }
        return icons
    }


    fun buildCabinTagState(
        itinerary: AirItinerary,
        priceItinerary: AirItinerary?,
        cms: CmsInfo?
    ): RecommendCabinClassTagState? {
        // A tag is built only for the itinerary that was picked as the first-class cheapest, and
        // only when a recommend config exists.
        if (itinerary != priceItinerary || cms == null) return null
        // The background is a comma-separated colour list, for example "#FFFFFF,#000000", which
        // gives two colour ints. If any entry fails to parse, toColorInt throws, the catch returns
        // null and the whole default list is used.
        val backgroundColors = try {
            cms.backgroundColor?.split(",")?.map { it.toColorInt() }
        } catch (ignore: Throwable) {
            null
        } ?: defaultFirstTagColorInts
        // An empty or invalid font colour throws inside toColorInt and falls back to the fixed
        // default. The button colour filters out blank values first and uses the same default.
        val fontColor = try {
            cms.fontColor?.toColorInt()
        } catch (ignore: Throwable) {
            null
        } ?: "#FF6647FF".toColorInt()
        val btnColor = try {
            cms.btnColor?.takeIf { it.isNotBlank() }?.toColorInt()
        } catch (ignore: Throwable) {
            null
        } ?: "#FF6647FF".toColorInt()
        // A missing title falls back to a fixed description. The price is formatted only when
        // lowestPriceF exists.
        val desc = cms.title ?: "超值公务舱・专属权益・品质之旅"

        return RecommendCabinClassTagState(
            cabinClass = CabinClass.FIRST,
            logoUrl = cms.image,
            backgroundColors = backgroundColors,
            text = desc,
            textColor = fontColor,
            price = itinerary.lowestPriceF?.let { formatStringWithSymbol(it) },
            priceColor = btnColor
        )
    }

    /**
     * Follows the same parse-or-default pattern as buildCabinTagState, with its own default
     * colours. A null cms gives all the defaults with a null title, subtitle and logo, while state
     * keeps the config itself.
     */
    fun buildPlusTagState(cms: CmsInfo?): RecommendPlusTagState {
        val backgroundColors = try {
            cms?.backgroundColor?.split(",")?.map { it.toColorInt() }
        } catch (ignore: Throwable) {
                null
        } ?: listOf(
            Color.parseColor("#F9D6BE"),
            Color.parseColor("#FFF7F2"),
        )
        val fontColor = try {
            cms?.fontColor?.toColorInt()
        } catch (ignore: Throwable) {
                null
        } ?: "#2C1207".toColorInt()
        val btnColor = try {
            cms?.btnColor?.takeIf { it.isNotBlank() }?.toColorInt()
        } catch (ignore: Throwable) {
                null
        } ?: "#964F0B".toColorInt()

        return RecommendPlusTagState(
            text = cms?.title,
            textColor = fontColor,
            subText = cms?.subTitle,
            subTextColor = btnColor,
            backgroundColors = backgroundColors,
            logoUrl = cms?.image,
            state = cms
        )
    }

    // 取经济舱价格点中首个匹配配置、且成人价不高于经济舱最低价的类别
    fun getCheapestCategory(flightItem: AirItinerary, configs:List<CmsInfo>):String? {

        // A missing or unparsable lowestPriceY counts as zero, and so does a missing adult price.
        // A point without an adult price therefore always qualifies, and when lowestPriceY is
        // missing only zero-priced points qualify.
        val dataPrice = flightItem.lowestPriceY.orEmpty().toBigDecimalOrNull() ?: BigDecimal.ZERO
        val cabins = flightItem.cabinPricePoionts(CabinClass.ECONOMY)

        val categoryTag = cabins.mapNotNull { cabin ->
            findFfhyPpAdCms(flightItem, configs, cabin, flightItem.isInternational)?.let {
                // A point's category is kept when its adult price is at or below the lowest
                // economy price. With a lowest of 800, a point at 800 is kept and one at 850 is
                // dropped. The first qualifying point in cabin order wins, and a null
                // productCategory is skipped.
                if ((cabin.adtPrice.orEmpty().toBigDecimalOrNull()
                        ?: BigDecimal.ZERO) <= dataPrice
                ) it.productCategory else null
            }
        }
        return categoryTag.firstOrNull()
    }

    fun isPlusCategory(flightItem: AirItinerary, configs: List<CmsInfo>): Boolean {
        // Compares against the same literal that buildFlightUiModels uses when deciding whether to
        // show the plus card.
        return getCheapestCategory(flightItem, configs) == "PLUS-666"
    }


}
