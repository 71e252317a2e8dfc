/*
 * Builds the list of price items for one flight search result on the IO dispatcher by handing the
 * result to buildPriceItemsFromResult together with a callback that produces baggage rule tags for
 * each price point. The tag callback collects route segments, reduces each to origin and
 * destination airport codes plus an airline, and passes them to GetBaggageTipCase with the first
 * emitted promotion config. The FlightDataManger's trip index, trip type and per-leg selected
 * flights decide which segments are used.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.RouteItem
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.ui.flight.result.FlightConfigData
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightItem
import com.melrefen.airlines.ui.flight.result.PriceItemBase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import javax.inject.Inject

class MapPriceItemCase @Inject constructor(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val baggageTipCase: GetBaggageTipCase,
) : ResultUseCase<MapPriceItemCase.Params, List<PriceItemBase>>() {

    data class Params(
        val flightDataManger: FlightDataManger,
        val result: Result<FlightItem>,
        val cabinClass: CabinClass,
        val flightConfigData: FlightConfigData
    )

    override suspend fun doWork(params: Params): List<PriceItemBase> = withContext(dispatcherProvider.io) {
        buildPriceItemsFromResult(
            manger = params.flightDataManger,
            result = params.result,
            selectedCabinClass = params.cabinClass,
            cmsData = params.flightConfigData,
            getRuleFlightTags = { pricePoint ->
                buildLuggageRuleFlightTagCms(
                    params.flightDataManger,
                    (params.result as? Result.Success)?.data?.airItinerary,
                    pricePoint
                )
            }
        )
    }

    suspend fun buildLuggageRuleFlightTagCms(
        mFlightDataManger: FlightDataManger,
        mAirItinerary: AirItinerary?,
        pricePoint: PricePoint
    ): Map<String, LuggageRuleFlightTagCms> {
        // A null or blank owner becomes null, so listOfNotNull below gives an empty owners list
        // instead of a blank entry.
        val eyeOwner = pricePoint.eyeOwner.takeIf { !it.isNullOrBlank() }
        // Example: with getCurrentIndex() = 2 and index = 1, 1 >= 1 holds and the loop reads legs
        // 0 and 1. This branch ignores mAirItinerary entirely.
        val segments = if (
            mFlightDataManger.isInternational &&
            !mFlightDataManger.getTripType().isOneWay() &&
            mFlightDataManger.index >= mFlightDataManger.getCurrentIndex() - 1
        ) {
            // 回程、缺口程-掺杂对应去程航线信息
            mutableListOf<RouteItem>().apply {
                for (index in 0 until mFlightDataManger.getCurrentIndex()) {
                    // A leg with no selected flight adds no segments.
                    addAll(mFlightDataManger.getTripData(index).getSelectedFlight()?.airItinerary?.flightSubSegs.orEmpty())
                }
            }
        } else {
            mAirItinerary?.flightSubSegs.orEmpty()
        }

        // A route is dropped if it has no nodes or either airport code is missing; the airline
        // uses the operating carrier and falls back to the plane's airline.
        val luggageSegments = segments.mapNotNull { route ->
            val originNode = route.flightNodes.firstOrNull()
            val destinationNode = route.flightNodes.lastOrNull()
            val originCode = originNode?.place?.airCode
            val destinationCode = destinationNode?.place?.airCode
            if (originNode == null || originCode == null || destinationCode == null) {
                null
            } else {
                LuggageRuleFlightSegment(
                    from = originCode,
                    to = destinationCode,
                    airlineCode = originNode.plane?.operatingAirline ?: originNode.plane?.airline,
                    owners = listOfNotNull(eyeOwner)
                )
            }
        }

        // first() suspends until the promotion config flow emits once. ticketType is familyCode
        // for premium points and minLowFamilyCode otherwise. isOta is false when there is no
        // itinerary.
        return baggageTipCase.buildLuggageRuleFlightTagCmsMap(
            segments = luggageSegments,
            cmsInfos = baggageTipCase.getPromotionConfigFlow().first(),
            isInternational = mFlightDataManger.isInternational,
            ticketType = if (pricePoint.isPremium) pricePoint.familyCode.orEmpty() else pricePoint.minLowFamilyCode.orEmpty(),
            tripBrandCode = pricePoint.brand?.brandRefId.orEmpty(),
            tripProductCode = if (mFlightDataManger.searchParams.isMile) "point" else "cash",
            isOta = mAirItinerary?.ota == true
        )
    }
}
