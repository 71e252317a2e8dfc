/*
 * Refreshes the selected flight item of a FlightDataManger with detail and price data from other
 * use cases. It changes the item in place and returns it paired with the detail query's error, if
 * there was one. doWork moves to the IO dispatcher, and loadDetail then takes one of two paths.
 * For an international search it fetches detail only when needsEyePriceRefresh allows it, and
 * rethrows any failure. Otherwise it starts up to two async queries inside a supervisorScope: OJ
 * detail or TC rules, plus the go-flight query for eligible EYE flights. mergeItinerary folds the
 * results back, and dataStatus moves through loading, done and error strings as the queries run.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.exception.handleException
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.mappers.withRouteBaggage
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.isRoundTripBack
import com.melrefen.airlines.data.model.isRoundTripGo
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.cabinFlatPricePoionts
import com.melrefen.airlines.data.model.flight.cabinPricePoionts
import com.melrefen.airlines.data.model.flight.isRob
import com.melrefen.airlines.data.model.flight.passengerQueryProfile
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightItem
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * 刷新航班列表项的详情与价格。
 */
class UpdateFlightDetailCase @Inject constructor(
    private val flightDetailCase: GetFlightDetailCase,
    private val goFlightDetailCase: GetGoFlightDetailCase,
    private val flightRulesCase: FetchFlightRulesCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<UpdateFlightDetailCase.Params, Pair<FlightItem, Throwable?>>() {

    data class Params(val flightDataManger: FlightDataManger)

    /**
     * A failed detail query is reported in the returned pair rather than thrown; failures on the
     * other paths do propagate out of this call.
     */
    override suspend fun doWork(params: Params): Pair<FlightItem, Throwable?> =
        withContext(dispatcherProvider.io) { loadDetail(params) }

    /**
     * flagThree 开启时仅在需要刷新眼光价格时查询详情；否则并行查询详情与中台旁路价格，
     * 详情失败时随结果返回其异常。
     */
    private suspend fun loadDetail(params: Params): Pair<FlightItem, Throwable?> =
        supervisorScope {
            val dm = params.flightDataManger
            // This is the search-level international flag, distinct from the per-item
            // isInternation that needsEyePriceRefresh checks.
            val flagThree = dm.isInternational
            val currentIndex = dm.index
            // The !! throws when no flight is selected; all later writes go to this same item
            // object, so holders of the item see the new data.
            val item = dm.getFlightData().getSelectedFlight()!!

            if (flagThree) {
                // On an international search, an item that needs no eye price refresh comes back
                // untouched with no error.
                if (!needsEyePriceRefresh(item)) {
                    return@supervisorScope item to null
                }
                item.dataStatus = "data_status_loading"
                try {
                    // Only this call passes the manager, so only this path also replaces the
                    // manager's go itinerary inside fetchFlightDetail.
                    val detail = fetchFlightDetail(
                        item = item,
                        index = currentIndex,
                        ticketInfo = dm.bookTicketInfoState?.ticketInfo,
                        specialZone = dm.searchParams.specialZone,
                        flightDataManger = dm
                    )
                    mergeItinerary(item, detail)
                    item.dataStatus = "data_status_done"
                } catch (e: Throwable) {
                    handleException(e)
                    item.dataStatus = "data_status_error"
                    throw e
                }
                return@supervisorScope item to null
            }

            // Detail runs only for queryable OJ itineraries; OTA itineraries with TC price points
            // fetch rules instead, and any other item starts no detail work.
            val needDetailZip = isDetailQueryable(item) &&
                item.airItinerary.apiSource == ApiSource.OJ

            // Inside supervisorScope, a failing async child does not cancel its sibling; the
            // failure only surfaces when await is called.
            val detailDeferred = if (needDetailZip) {
                async { fetchFlightDetail(item, currentIndex, null, null, null) }
            } else if (hasTcPriceSource(item.airItinerary)) {
                async { fetchFlightRules(item) }
            } else {
                null
            }

            val goDetailDeferred = if (isEyeFlightEligible(item)) {
                async { queryGoFlightDetail(dm, item) }
            } else {
                null
            }

            // runCatching keeps a detail or rules failure so it can be returned at the end, and
            // the go-flight result is still used.
            val detailResult = runCatching { detailDeferred?.await() }
            val detail = detailResult.getOrNull()
            // Loading is marked only after the detail query has finished, while the go-flight
            // query may still be running.
            item.dataStatus = "data_status_loading"
            val goDetail = try {
                // The also block runs even when no go query was started, because it applies to the
                // null result too, so the status becomes done in that case.
                goDetailDeferred?.await().also { item.dataStatus = "data_status_done" }
            } catch (e: Throwable) {
                // A go-flight failure is not captured like the detail failure: the item is marked
                // as error and the exception leaves doWork.
                item.dataStatus = "data_status_error"
                throw e
            }

            // Detail is merged first and the go result then replaces the whole itinerary, so for
            // eligible EYE flights the go result wins.
            detail?.let { mergeItinerary(item, it) }

            if (isEyeFlightEligible(item) && goDetail != null) {
                // The copy keeps the item's own isNearbyFlight flag rather than the value in the
                // go result.
                item.airItinerary = goDetail.copy(isNearbyFlight = item.airItinerary.isNearbyFlight)
            }
            // The error is null when the detail query succeeded or was never started.
            Pair(item, detailResult.exceptionOrNull())
        }

    private suspend fun fetchFlightDetail(
        item: FlightItem,
        index: Int,
        ticketInfo: PricePoint?,
        specialZone: String?,
        flightDataManger: FlightDataManger?
    ): AirItinerary {
        val itinerary = item.airItinerary
        // With no ticketInfo, the price point key is null and the cabin falls back to ALL; eye
        // price IDs come from the flattened cabin price points, with nulls dropped.
        val detailReq = GetFlightDetailCase.Params(
            itinerary.originShoppingKey,
            itinerary.itineraryKey.orEmpty(),
            ticketInfo?.pricePointKey,
            itinerary.eyeSearchId,
            itinerary.flightId,
            itinerary.cabinFlatPricePoionts().mapNotNull { it.eyePriceId },
            ticketInfo?.cabinClass ?: CabinClass.ALL,
            item.tripType,
            index,
            item.isInternation,
            apiSource = itinerary.apiSource,
            specialZone = specialZone
        )
        val result = flightDetailCase.executeSync(detailReq)
        // Only the international path supplies a manager, so the domestic path never replaces the
        // manager's go itinerary.
        if(flightDataManger!=null){
            flightDataManger.replaceAirItinerary(result.goAirItinerary)
        }
        return result.airItinerary
    }

    private suspend fun queryGoFlightDetail(
        dm: FlightDataManger,
        item: FlightItem
    ): AirItinerary {
        // Starts from a request built from the manager's search parameters, then adds the nearby
        // and standby filters for this item.
        val queryRequest = buildQueryFlightRequest(dm)

        // 构建nearbyChangeTripCode参数
        val nearbyChangeTripCode =
            if (((item.airItinerary.isNearbyFlight && item.airItinerary.queryDetailType != "none") || isStandbyAllowed(
                    item
                )) && item.airItinerary.flightNoList != null
            ) {
                item.airItinerary.flightNoList?.joinToString(",")
            } else {
                null
            }

        // 构建nearbyChangeTripCodeFilter参数
        val nearbyChangeTripCodeFilter =
            if ((item.airItinerary.isNearbyFlight && item.airItinerary.queryDetailType != "none") || isStandbyAllowed(
                    item
                )
            ) {
                "NEAR"
            } else {
                null
            }

        // The zone is "standby" only when allowStandby is exactly "1"; otherwise it is omitted.
        val zone = if (isStandbyAllowed(item)) "standby" else null
        val detailReq = GetGoFlightDetailCase.Params(
            request = queryRequest.copy(
                nearbyChangeTripCode = nearbyChangeTripCode,
                nearbyChangeTripCodeFilter = nearbyChangeTripCodeFilter,
                zone = zone
            ),
            filterFlightId = item.airItinerary.flightId,
            shoppingKey = item.airItinerary.originShoppingKey,
            isRefresh = false
        )
        return goFlightDetailCase.executeSync(detailReq)
    }

    private suspend fun fetchFlightRules(item: FlightItem): AirItinerary =
        flightRulesCase.executeSync(FetchFlightRulesCase.Params(item.airItinerary))

    /**
     * Both dates are formatted with the ISO date format, and the return date is sent only for
     * round-trip types.
     */
    private fun buildQueryFlightRequest(dm: FlightDataManger): QueryFlightRequest {
        val searchParams = dm.searchParams
        val returnLocalDate = searchParams.returnLocalDate
        val arrTime = searchParams.depLocalDate.format(HnaDateTimeFormatter.isoDateFormat)
        val returnArrTime = if (returnLocalDate != null && dm.getTripType().isAnyRoundTrip()) {
            returnLocalDate.format(HnaDateTimeFormatter.isoDateFormat)
        } else {
            null
        }
        val paxProfile = searchParams.passengerQueryProfile()
        // Counts are probe values rather than the real party size: always one adult, and one child
        // or infant only when the passenger profile supports that type.
        return QueryFlightRequest(
            cabins = searchParams.cabinClasses.map { it.code },
            orgCode = searchParams.orgCode,
            dstCode = searchParams.dstCode,
            depDate = arrTime,
            nextDate = returnArrTime,
            adultCount = 1,
            childCount = if (paxProfile.supportsChild) 1 else 0,
            infantCount = if (paxProfile.supportsInfant) 1 else 0,
            tripType = TripTypeMapper.typeToCode(searchParams.tripType),
            type = QueryFlightRequest.TYPE_DYNAMIC_PASSENGER,
            specialZone = searchParams.specialZone
        )
    }

    /**
     * Worked cases: a domestic item returns false; an international EYE item returns true unless
     * it is the outbound leg of a round trip; an international non-EYE one-way item with no cabin
     * price points returns true.
     */
    private fun needsEyePriceRefresh(item: FlightItem): Boolean {
        if (!item.isInternation) return false
        if (item.airItinerary.apiSource == ApiSource.EYE) {
            return !item.tripType.isRoundTripGo()
        }
        if (item.tripType.isOneWayOrRoundTripGo()) {
            return item.airItinerary.cabinPricePoionts().isEmpty()
        }
        // A round-trip return leg needs a refresh unless its detail type is "none".
        if (item.tripType.isRoundTripBack() && item.airItinerary.queryDetailType != "none") {
            return true
        }
        return false
    }

    /**
     * True only for domestic EYE items: either a nonstop one-way or outbound leg whose detail type
     * is not "none", or a one-way item that allows standby.
     */
    private fun isEyeFlightEligible(item: FlightItem): Boolean {
        return isEyeSimpleFlight(item) || isEyeStandbyFlight(item)
    }

    private fun isEyeSimpleFlight(item: FlightItem): Boolean {
        return item.airItinerary.apiSource == ApiSource.EYE &&
            !item.isInternation &&
            item.tripType.isOneWayOrRoundTripGo() &&
            item.airItinerary.transferCount == 0 &&
            item.airItinerary.queryDetailType != "none"
    }

    private fun isStandbyAllowed(item: FlightItem): Boolean {
        // A null allowStandby, or any value other than "1", counts as not allowed.
        return "1" == item.airItinerary.allowStandby
    }

    private fun hasTcPriceSource(itinerary: AirItinerary): Boolean {
        // True only for OTA itineraries with at least one flattened cabin price point whose source
        // is "TC".
        return itinerary.ota && itinerary.cabinFlatPricePoionts().any { it.priceSource == "TC" }
    }

    private fun isEyeStandbyFlight(item: FlightItem): Boolean {
        return item.airItinerary.apiSource == ApiSource.EYE && !item.isInternation && item.tripType.isOneWay() && isStandbyAllowed(item)
    }

    private fun isDetailQueryable(item: FlightItem): Boolean {
        // Sold-out items, return legs and items whose detail type is "none" are never queried for
        // detail.
        return item.airItinerary.queryDetailType != "none" && item.tripType.isOneWayOrRoundTripGo() && !item.airItinerary.isSoldOut
    }

    private fun mergeItinerary(item: FlightItem, itinerary: AirItinerary) {
        // International EYE itineraries are replaced whole; every other itinerary is updated field
        // by field on the existing object.
        if (item.airItinerary.apiSource == ApiSource.EYE && item.airItinerary.isInternational) {
            item.airItinerary = itinerary
            return
        }

        val oldItinerary = item.airItinerary
        // A blank shopping key or a null itinerary key in the new data keeps the old value, while
        // remain is always overwritten.
        oldItinerary.shoppingKey = itinerary.shoppingKey.takeIf { it.isNotBlank() } ?: oldItinerary.shoppingKey
        oldItinerary.itineraryKey = itinerary.itineraryKey ?: oldItinerary.itineraryKey
        oldItinerary.remain = itinerary.remain
        val isItg = item.isInternation
        // On a domestic item, a cabin marked as rob keeps its own remaining seats, lowest price
        // and price points. For example, with economy rob, Y stays as it was while W and F are
        // refreshed. International items always take all three cabins.
        if (!oldItinerary.isRob(CabinClass.ECONOMY) || isItg) {
            oldItinerary.remainY = itinerary.remainY
            oldItinerary.lowestPriceY = itinerary.lowestPriceY
            oldItinerary.pricePoints = itinerary.pricePoints
        }
        if (!oldItinerary.isRob(CabinClass.SUPER) || isItg) {
            oldItinerary.remainW = itinerary.remainW
            oldItinerary.lowestPriceW = itinerary.lowestPriceW
            oldItinerary.pricePointsW = itinerary.pricePointsW
        }
        if (!oldItinerary.isRob(CabinClass.FIRST) || isItg) {
            oldItinerary.remainF = itinerary.remainF
            oldItinerary.lowestPriceF = itinerary.lowestPriceF
            oldItinerary.pricePointsF = itinerary.pricePointsF
        }
        // Route baggage is applied again to all three lists from the old sub-segments, and this
        // includes lists kept by the rob rule.
        if (oldItinerary.apiSource == ApiSource.OJ) {
            val routes = oldItinerary.flightSubSegs
            oldItinerary.pricePoints = oldItinerary.pricePoints?.map { it.withRouteBaggage(routes) }
            oldItinerary.pricePointsW = oldItinerary.pricePointsW?.map { it.withRouteBaggage(routes) }
            oldItinerary.pricePointsF = oldItinerary.pricePointsF?.map { it.withRouteBaggage(routes) }
        }
        // The remaining summary prices are overwritten unconditionally, so null values in the new
        // data replace the old ones.
        oldItinerary.hasMemberDayPrice = itinerary.hasMemberDayPrice
        oldItinerary.lowestMemberPrice = itinerary.lowestMemberPrice
        oldItinerary.hasZJPrice = itinerary.hasZJPrice
        oldItinerary.lowestZjPrice = itinerary.lowestZjPrice
        oldItinerary.lowestPrice = itinerary.lowestPrice
        oldItinerary.lowPriceWithTax = itinerary.lowPriceWithTax
        oldItinerary.lowPriceWithTaxY = itinerary.lowPriceWithTaxY
        oldItinerary.lowPriceWithTaxF = itinerary.lowPriceWithTaxF
        oldItinerary.lowPriceWithTaxW = itinerary.lowPriceWithTaxW
        oldItinerary.fullPrice = itinerary.fullPrice
        oldItinerary.diffRightUrl = itinerary.diffRightUrl
    }
}
