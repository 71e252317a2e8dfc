/*
 * Converts an OJ-source flight itinerary into the app's own AirItinerary model, either for one
 * selected cabin or for all cabins at once. map copies the flight nodes and builds a flight key
 * from them. It maps price points through the injected OJPricePointToPricePointMapper and picks
 * the per-cabin remain and price fields according to the selected CabinClass. It then fills
 * missing tax-inclusive or tax-free prices from each other using the two string-arithmetic helpers
 * and builds the result. As a last step, it attaches route baggage to every price point, using the
 * flightSubSegs of the built itinerary.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.flight.AirItinerary
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.PricePoint
import javax.inject.Inject

/**
 * The input triple holds the source itinerary, a nested (TripType, Int, CabinClass) triple and the
 * isJaAirline flag. The class keeps no state of its own beyond the injected price point mapper.
 */
class OJAirItineraryToAirItineraryMapper @Inject constructor(
    private val pricePointMapper: OJPricePointToPricePointMapper
) : Mapper<Triple<AirItinerary, Triple<TripType, Int, CabinClass>, Boolean>, com.melrefen.airlines.data.model.flight.AirItinerary> {

    /**
     * Parses both strings as whole numbers, treating null or unparsable input (such as "12.5") as
     * 0, and returns the difference only when it is positive. For example, "1200" minus "300"
     * gives "900", while "300" minus "300" gives null, so a missing value stays missing.
     */
    fun subtractNumericStrings(minusPrice: String?, taxPrice: String?): String? {
        val priceValue = minusPrice?.toIntOrNull() ?: 0
        val taxAmount = taxPrice?.toIntOrNull() ?: 0
        val diff = priceValue - taxAmount
        return if (diff > 0) diff.toString() else null
    }

    /**
     * Adds two numeric strings using the same parsing rules, so null or non-integer input counts
     * as 0. A sum of 0 or less returns null. For example, "900" and "300" give "1200", and null
     * with null gives null.
     */
    fun addNumericStrings(noTaxPrice: String?, taxPrice: String?): String? {
        val noTax = noTaxPrice?.toIntOrNull() ?: 0
        val tax = taxPrice?.toIntOrNull() ?: 0
        val sum = noTax + tax
        return if (sum > 0) sum.toString() else null
    }

    override suspend fun map(triple: Triple<AirItinerary, Triple<TripType, Int, CabinClass>, Boolean>): com.melrefen.airlines.data.model.flight.AirItinerary {
        // The nested triple's first element is a TripType, even though it is named cabinClass
        // here. It is passed on unchanged as tripType. The Int is the route index, and the third
        // element, selectCabinClass, drives the cabin branch below.
        val (airItinerary, tripType, isJaAirline) = triple
        val (cabinClass, routeIndex, selectCabinClass) = tripType


        // Each node is copied field by field. A missing type becomes "org" and a missing
        // unionCheckIn becomes false. The stopover name reuses the node's city name. A null node
        // list becomes an empty list, so the key and plusDays logic below never see null.
        val flightNodes = airItinerary.flightNodes?.map { oj ->
            com.melrefen.airlines.data.model.flight.FlightNode(
                id = oj.id,
                place = com.melrefen.airlines.data.model.flight.Place(
                    airCode = oj.place.airCode,
                    name = oj.place.name,
                    cityName = oj.place.cityName,
                    airportName = oj.place.airportName,
                    terminal = oj.place.terminal,
                    date = oj.place.date,
                    time = oj.place.time,
                    airCodeList = oj.place.airCodeList,
                    nameList = oj.place.nameList
                ),
                plane = oj.plane?.let { plane ->
                    com.melrefen.airlines.data.model.flight.Plane(
                        fltNo = plane.fltNo,
                        airline = plane.airline,
                        airlineName = plane.airlineName,
                        hasMeal = plane.hasMeal,
                        services = plane.services,
                        planeStyle = plane.planeStyle,
                        wideBody = plane.wideBody,
                        isCodeShare = plane.isCodeShare,
                        operatingFltNo = plane.operatingFltNo,
                        operatingAirline = plane.operatingAirline,
                        operatingAirlineName = plane.operatingAirlineName,
                        isWideAirPort = plane.isWideAirPort,
                        tip = plane.tip,
                        opCarrierLogo = plane.opCarrierLogo,
                        opCarrierWcm = plane.opCarrierWcm
                    )
                },
                type = oj.type ?: "org",
                isWideAirPort = oj.isWideAirPort,
                acrossDay = oj.acrossDay,
                durationText = oj.durationText,
                lcType = oj.lcType,
                unionType = oj.unionType,
                unionCheckIn = oj.unionCheckIn ?: false,
                unionCheckInDetail = oj.unionCheckInDetail,
                stopoverTime = oj.place.stopOverTime,
                stopoverName = oj.place.cityName
            )
        } ?: emptyList()

        // The flight key is derived from the already mapped nodes, so any change to the node
        // mapping above also changes the key.
        val flightKey = com.melrefen.airlines.data.model.flight.AirItinerary.createFlightKey(flightNodes)

        // These two are vars because the tax block below may fill them when the source leaves them
        // null.
        var lowestPriceNoTax = airItinerary.lowestPriceNoTax
        var lowPriceWithTax = airItinerary.lowPriceWithTax
        // The overall minimum tax is always taken across all cabins. It is used only for the
        // itinerary-wide with-tax and no-tax prices.
        val minTax = airItinerary.findMinTaxPrice(CabinClass.ALL)

        // The Y, W and F variables pair with ECONOMY, SUPER and FIRST respectively, matching the
        // cabin passed to the price point mapper in each branch. Whatever a branch leaves null
        // stays null, unless the tax block fills it.
        var lowestPriceY: String? = null
        var lowestPriceW: String? = null
        var lowestPriceF: String? = null

        var lowestPriceNoTaxY: String? = null
        var lowestPriceNoTaxW: String? = null
        var lowestPriceNoTaxF: String? = null

        var lowPriceWithTaxY: String? = null
        var lowPriceWithTaxW: String? = null
        var lowPriceWithTaxF: String? = null

        var remainY: String? = null
        var remainW: String? = null
        var remainF: String? = null

        var pricePoints: List<PricePoint>? = null
        var pricePointsF: List<PricePoint>? = null
        var pricePointsW: List<PricePoint>? = null

        var minTaxPriceY: String? = null
        var minTaxPriceF: String? = null
        var minTaxPriceW: String? = null

        // A single-cabin selection fills only that cabin's variables and falls back to the
        // itinerary-wide value when the cabin-specific one is null. ALL fills every cabin but uses
        // no such fallback.
        when (selectCabinClass) {
            CabinClass.ECONOMY -> {
                pricePoints = airItinerary.pricePoints?.map {
                    pricePointMapper.map(
                        Pair(
                            it,
                            CabinClass.ECONOMY
                        )
                    )
                }

                // Fallbacks in the single-cabin branches use the generic remain and lowestPrice
                // from the source. The no-tax and with-tax fallbacks use the locals read above,
                // which have not yet been filled by the tax block.
                remainY = airItinerary.remainY ?: airItinerary.remain
                lowestPriceY = airItinerary.lowestPriceY ?: airItinerary.lowestPrice
                lowestPriceNoTaxY = airItinerary.lowestPriceNoTaxY ?: lowestPriceNoTax
                lowPriceWithTaxY = airItinerary.lowPriceWithTaxY ?: lowPriceWithTax
                minTaxPriceY = airItinerary.findMinTaxPrice(CabinClass.ECONOMY)
            }

            CabinClass.SUPER -> {
                // Single-cabin searches take their price points from pricePoints
                pricePointsW = airItinerary.pricePoints?.map {
                    pricePointMapper.map(
                        Pair(
                            it,
                            CabinClass.SUPER
                        )
                    )
                }

                remainW = airItinerary.remainW ?: airItinerary.remain
                lowestPriceW = airItinerary.lowestPriceW ?: airItinerary.lowestPrice
                lowestPriceNoTaxW = airItinerary.lowestPriceNoTaxW ?: lowestPriceNoTax
                lowPriceWithTaxW = airItinerary.lowPriceWithTaxW ?: lowPriceWithTax
                minTaxPriceW = airItinerary.findMinTaxPrice(CabinClass.ECONOMY)
            }

            CabinClass.FIRST -> {
                // Single-cabin searches take their price points from pricePoints
                pricePointsF = airItinerary.pricePoints?.map {
                    pricePointMapper.map(
                        Pair(
                            it,
                            CabinClass.FIRST
                        )
                    )
                }

                remainF = airItinerary.remainF ?: airItinerary.remain
                lowestPriceF = airItinerary.lowestPriceF ?: airItinerary.lowestPrice
                lowestPriceNoTaxF = airItinerary.lowestPriceNoTaxF ?: lowestPriceNoTax
                lowPriceWithTaxF = airItinerary.lowPriceWithTaxF ?: lowPriceWithTax
                minTaxPriceF = airItinerary.findMinTaxPrice(CabinClass.ECONOMY)
            }

            // In ALL mode, each cabin has its own source list: pricePoints for ECONOMY,
            // pricePointsW for SUPER and pricePointsF for FIRST.
            CabinClass.ALL -> {
                pricePoints = airItinerary.pricePoints?.map {
                    pricePointMapper.map(
                        Pair(
                            it,
                            CabinClass.ECONOMY
                        )
                    )
                }
                pricePointsW = airItinerary.pricePointsW?.map {
                    pricePointMapper.map(
                        Pair(
                            it,
                            CabinClass.SUPER
                        )
                    )
                }
                pricePointsF = airItinerary.pricePointsF?.map {
                    pricePointMapper.map(
                        Pair(
                            it,
                            CabinClass.FIRST
                        )
                    )
                }

                // Cabin-specific values are copied as is, so a cabin the source does not report
                // stays null here.
                remainY = airItinerary.remainY
                remainW = airItinerary.remainW
                remainF = airItinerary.remainF

                lowestPriceY = airItinerary.lowestPriceY
                lowestPriceW = airItinerary.lowestPriceW
                lowestPriceF = airItinerary.lowestPriceF

                lowestPriceNoTaxY = airItinerary.lowestPriceNoTaxY
                lowestPriceNoTaxW = airItinerary.lowestPriceNoTaxW
                lowestPriceNoTaxF = airItinerary.lowestPriceNoTaxF

                lowPriceWithTaxY = airItinerary.lowPriceWithTaxY
                lowPriceWithTaxW = airItinerary.lowPriceWithTaxW
                lowPriceWithTaxF = airItinerary.lowPriceWithTaxF


                // Each cabin's minimum tax feeds only that cabin's derived price in the tax block.
                minTaxPriceY = airItinerary.findMinTaxPrice(CabinClass.ECONOMY)
                minTaxPriceW = airItinerary.findMinTaxPrice(CabinClass.SUPER)
                minTaxPriceF = airItinerary.findMinTaxPrice(CabinClass.FIRST)
            }
        }

        // The with-tax values must be filled before the subtractions, because each subtraction
        // reads the with-tax value that was just filled. For example, if lowPriceWithTaxY is null,
        // lowestPriceY is "1500" and minTaxPriceY is "200", then lowPriceWithTaxY becomes "1500"
        // and lowestPriceNoTaxY becomes "1300".
        if (isJaAirline == true) {
            // Tax-inclusive prices are shown; missing tax-free prices are derived by subtracting the minimum tax
            if (lowPriceWithTax == null) {
                // Only the itinerary-wide with-tax price falls back to the source's lowestPrice.
                // The per-cabin ones fall back to the cabin lowest prices chosen above.
                lowPriceWithTax = airItinerary.lowestPrice
            }
            if (lowPriceWithTaxY == null) {
                lowPriceWithTaxY = lowestPriceY
            }
            if (lowPriceWithTaxW == null) {
                lowPriceWithTaxW = lowestPriceW
            }
            if (lowPriceWithTaxF == null) {
                lowPriceWithTaxF = lowestPriceF
            }
            if (lowestPriceNoTax == null) {
                lowestPriceNoTax = subtractNumericStrings(lowPriceWithTax, minTax)
            }
            if (lowestPriceNoTaxY == null) {
                lowestPriceNoTaxY = subtractNumericStrings(lowPriceWithTaxY, minTaxPriceY)
            }
            if (lowestPriceNoTaxW == null) {
                lowestPriceNoTaxW = subtractNumericStrings(lowPriceWithTaxW, minTaxPriceW)
            }
            if (lowestPriceNoTaxF == null) {
                lowestPriceNoTaxF = subtractNumericStrings(lowPriceWithTaxF, minTaxPriceF)
            }
        } else {
            // Tax-free prices are shown; missing tax-inclusive prices are derived by adding the minimum tax
            if (lowestPriceNoTax == null) {
                // This mirrors the other branch: no-tax values are filled first so that the
                // additions below can use them. For example, a null lowestPriceNoTaxW with
                // lowestPriceW "800" and minTaxPriceW "150" gives "800" as the no-tax price and
                // "950" as the with-tax price.
                lowestPriceNoTax = airItinerary.lowestPrice
            }
            if (lowestPriceNoTaxY == null) {
                lowestPriceNoTaxY = lowestPriceY
            }
            if (lowestPriceNoTaxW == null) {
                lowestPriceNoTaxW = lowestPriceW
            }
            if (lowestPriceNoTaxF == null) {
                lowestPriceNoTaxF = lowestPriceF
            }
            if (lowPriceWithTax == null) {
                // If both inputs are missing or sum to 0, addNumericStrings returns null, so the
                // with-tax price stays null.
                lowPriceWithTax = addNumericStrings(lowestPriceNoTax, minTax)
            }
            if (lowPriceWithTaxY == null) {
                lowPriceWithTaxY = addNumericStrings(lowestPriceNoTaxY, minTaxPriceY)
            }
            if (lowPriceWithTaxW == null) {
                lowPriceWithTaxW = addNumericStrings(lowestPriceNoTaxW, minTaxPriceW)
            }
            if (lowPriceWithTaxF == null) {
                lowPriceWithTaxF = addNumericStrings(lowestPriceNoTaxF, minTaxPriceF)
            }
        }

        // plusDays uses the source value unless it is 0. In that case it reads the first node's
        // acrossDay as an integer, or uses 0 when there is no node or the value is not numeric.
        // For example, plusDays 0 with acrossDay "1" gives 1. priceCount adds the sizes of the
        // three price point lists, counting a null list as 0. The overall lowestPrice and remain
        // are copied unchanged from the source.
        val airItineraryResult = com.melrefen.airlines.data.model.flight.AirItinerary(
            tripType = cabinClass,
            tripIndex = routeIndex,
            apiSource = ApiSource.OJ,
            flightKey = flightKey,
            searchKey = "",
            shoppingKey = airItinerary.shoppingKey ?: "",
            itineraryKey = airItinerary.itineraryKey,
            filterTaxPrice = isJaAirline,
            queryDetailType = airItinerary.queryDetailType,
            flightNodes = flightNodes,
            flightNoList = airItinerary.flightNoList,
            duration = airItinerary.duration,
            durationCN = airItinerary.durationCN,
            stopType = airItinerary.stopType ?: "NONSTOP",
            stopTimes = airItinerary.stopTimes,
            plusDays = airItinerary.plusDays.takeIf { it != 0 } ?: flightNodes.firstOrNull()?.acrossDay?.toIntOrNull()
            ?: 0,
            priceCount = (pricePoints?.size ?: 0) + (pricePointsW?.size
                ?: 0) + (pricePointsF?.size ?: 0),
            pricePoints = pricePoints,
            pricePointsF = pricePointsF,
            pricePointsW = pricePointsW,
            remain = airItinerary.remain,
            remainY = remainY,
            remainF = remainF,
            remainW = remainW,
            fullPrice = airItinerary.fullPrice,
            lowestPrice = airItinerary.lowestPrice,
            lowestPriceY = lowestPriceY,
            lowestPriceF = lowestPriceF,
            lowestPriceW = lowestPriceW,
            lowNoTaxPrice = lowestPriceNoTax,
            lowNoTaxPriceY = lowestPriceNoTaxY,
            lowNoTaxPriceF = lowestPriceNoTaxF,
            lowNoTaxPriceW = lowestPriceNoTaxW,
            lowPriceWithTax = lowPriceWithTax,
            lowPriceWithTaxY = lowPriceWithTaxY,
            lowPriceWithTaxW = lowPriceWithTaxW,
            lowPriceWithTaxF = lowPriceWithTaxF,
            hasMemberDayPrice = airItinerary.hasMemberDayPrice,
            lowestMemberPrice = airItinerary.lowestMemberPrice,
            hasZJPrice = airItinerary.hasZJPrice,
            lowestZjPrice = airItinerary.lowestZjPrice,
            diffRightUrl = airItinerary.diffRightUrl,
            tag = airItinerary.tag,
            reserveY = airItinerary.reserveY?.toReserve(),
            reserveW = airItinerary.reserveW?.toReserve(),
            checkinInfo = airItinerary.checkinInfo?.toCheckinInfo(),
            baggageCheckinUrl = airItinerary.baggageCheckinUrl,
            baggageCode = airItinerary.baggageCode,
            baggageName = airItinerary.baggageName,
            baggageUrl = airItinerary.baggageUrl
        )

        // Baggage is attached in a second pass because it needs the flightSubSegs of the built
        // itinerary, which only exist once the result object has been constructed. Null price
        // point lists stay null.
        return airItineraryResult.copy(
            pricePoints = airItineraryResult.pricePoints?.map {
                it.withRouteBaggage(airItineraryResult.flightSubSegs)
            },
            pricePointsF = airItineraryResult.pricePointsF?.map {
                it.withRouteBaggage(airItineraryResult.flightSubSegs)
            },
            pricePointsW = airItineraryResult.pricePointsW?.map {
                it.withRouteBaggage(airItineraryResult.flightSubSegs)
            }
        )
    }

}
