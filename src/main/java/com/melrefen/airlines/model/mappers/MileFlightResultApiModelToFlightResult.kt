/*
 * Converts a mile-ticket search result into a FlightResult for one requested cabin class. map
 * takes the cabin from the third slot of the triple and hands it to list, which builds one
 * AirItinerary for each itinerary that has flight segments. For each itinerary, the cabin decides
 * which price point groups flatMapPricePoints expands and which seat counts and lowest points fill
 * the economy and first-class slots. toPricePoint then converts each mile price point and its
 * cabins into app models.
 */
package com.melrefen.airlines.model.mappers

import com.melrefen.airlines.data.mappers.Mapper
import com.melrefen.airlines.data.mappers.toCheckinInfo
import com.melrefen.airlines.data.mappers.toBaggageTable
import com.melrefen.airlines.data.mappers.toRightTable
import com.melrefen.airlines.data.mappers.toServiceCondition
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.CabinClass.ALL
import com.melrefen.airlines.data.model.CabinClass.ECONOMY
import com.melrefen.airlines.data.model.CabinClass.FIRST
import com.melrefen.airlines.data.model.CabinClass.SUPER
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.utils.MileMealBenefitUtils
import com.melrefen.airlines.model.flight.AirItinerary
import com.melrefen.airlines.model.flight.FlightResult
import com.melrefen.airlines.model.flight.PricePoint
import com.melrefen.airlines.repo.response.flightexchange.FlightResultApiModel
import com.melrefen.airlines.repo.response.flightexchange.MilePricePoint
import com.melrefen.airlines.repo.response.flightexchange.PricePointGroup

import javax.inject.Inject

/**
 * 里程票将 FlightResultApiModel 转换成 FlightResult
 */
class MileFlightResultApiModelToFlightResult @Inject constructor() :
    Mapper<Pair<FlightResultApiModel, Triple<TripType, Int, CabinClass>>, FlightResult> {

    override suspend fun map(from: Pair<FlightResultApiModel, Triple<TripType, Int, CabinClass>>): FlightResult {
        val flightResultApiModel = from.first
        val cabinClass = from.second.third

        // The result keeps the API's raw trip type, while each itinerary gets the TripType parsed
        // from it.
        return FlightResult(
            shoppingKey = flightResultApiModel.shoppingKey,
            airItineraries = list(flightResultApiModel, cabinClass),
            tripType = flightResultApiModel.tripType,
            isInternal = flightResultApiModel.isInternal,
            isAmerica = flightResultApiModel.isAmerica,
            ojKey = flightResultApiModel.ojKey
        )
    }

    /**
     * Expands the price points of every group into one flat list in group order and tags each
     * point with its group, using the given cabin as a fallback; a null group list gives an empty
     * list.
     */
    private fun flatMapPricePoints(
        from: List<PricePointGroup>?,
        tripType: TripType,
        cabinclass: CabinClass
    ): List<PricePoint> {
        return mutableListOf<PricePoint>().apply {
            from?.flatMap { priceGroup ->
                val pricePoints = priceGroup.pricePoint.filter { !it.pricePointKey.isNullOrBlank() }
                pricePoints.map { pricePoint ->
                    toPricePoint(pricePoint, tripType, priceGroup, cabinclass)
                }
            }?.run {
                addAll(this)
            }
        }
    }

    /**
     * The one cabin choice applies to every itinerary, and the result keeps the API's itinerary
     * order.
     */
    private fun list(from: FlightResultApiModel, cabinclass: CabinClass): List<AirItinerary> {
        return mutableListOf<AirItinerary>().apply {
            from.airItineraries.forEach {
                val flightSegs = it.flightSegs

                // Itineraries without segments are skipped, so flightSegs is non-null below for
                // the AirItinerary and its flight key.
                if (flightSegs.isNullOrEmpty()) {
                    return@forEach
                }

                // The API trip type must resolve to a TripType; otherwise the !! throws and the
                // whole map call fails.
                val tripType = TripType.with(from.tripType)!!

                val cabinClassPricePoints: List<PricePoint>
                val firstCabinPricePoints: List<PricePoint>
                val seatNumber: String?
                val firstSeatNumber: String?
                val lowestPoint: String?
                val fLowestPoint: String?

                when (cabinclass) {
                    // Economy fills only the economy slots, preferring remainY and lowestPointY
                    // and falling back to the generic fields; for example, remainY null with
                    // seatNumber "9" gives seat number "9".
                    ECONOMY -> {
                        cabinClassPricePoints =
                            flatMapPricePoints(it.pricePointGroup, tripType, ECONOMY)
                        firstCabinPricePoints = emptyList()
                        seatNumber = it.remainY ?: it.seatNumber
                        firstSeatNumber = null
                        lowestPoint = it.lowestPointY ?: it.lowestPoint
                        fLowestPoint = null
                    }

                    // The super cabin gets no price points, seat counts or lowest points.
                    SUPER -> {
                        cabinClassPricePoints = emptyList()
                        firstCabinPricePoints = emptyList()
                        seatNumber = null
                        firstSeatNumber = null
                        lowestPoint = null
                        fLowestPoint = null
                    }

                    // First mirrors economy into the first-class slots, expanding pricePointGroup
                    // (not pricePointGroupF) with FIRST as the fallback cabin.
                    FIRST -> {
                        cabinClassPricePoints = emptyList()
                        firstCabinPricePoints =
                            flatMapPricePoints(it.pricePointGroup, tripType, FIRST)
                        seatNumber = null
                        firstSeatNumber = it.remainF ?: it.seatNumber
                        lowestPoint = null
                        fLowestPoint = it.lowestPointF ?: it.lowestPoint
                    }

                    // ALL fills both slots: pricePointGroup as economy, pricePointGroupF as first,
                    // and the Y and F fields with no fallback, so remainY "5" and remainF null
                    // give seat number "5" and no first-class seat count.
                    ALL -> {
                        cabinClassPricePoints =
                            flatMapPricePoints(it.pricePointGroup, tripType, ECONOMY)
                        firstCabinPricePoints =
                            flatMapPricePoints(it.pricePointGroupF, tripType, FIRST)
                        seatNumber = it.remainY
                        firstSeatNumber = it.remainF
                        lowestPoint = it.lowestPointY
                        fLowestPoint = it.lowestPointF
                    }
                }

                // Check-in info is converted only when present and otherwise stays null.
                val checkinInfo = it.checkinInfo?.toCheckinInfo()
                // lowestPoint always carries the API's generic value, while the values chosen by
                // cabin go to lowestPointY and lowestPointF.
                add(
                    AirItinerary(
                        shoppingKey = from.shoppingKey,
                        tripType = tripType,
                        isInternational = from.isInternal,
                        isAmerica = from.isAmerica,
                        flightSegs = flightSegs,
                        duration = it.duration,
                        durationText = it.durationText,
                        stopType = it.stopType,
                        seatNumber = seatNumber,
                        remainF = firstSeatNumber,
                        acrossDay = it.acrossDay,
                        pricePoints = cabinClassPricePoints,
                        pricePointF = firstCabinPricePoints,
                        lowestPoint = it.lowestPoint,
                        lowestPointY = lowestPoint,
                        lowestPointF = fLowestPoint,
                        checkinInfo = checkinInfo,
                        itineraryId = it.itineraryId,
                        ojKey = from.ojKey,
                        flightKey = AirItinerary.createFlightKey(flightSegs)
                    )
                )
            }
        }
    }

    /**
     * Marks the price as mile-based and takes the cabin from the point's mainCabin code when
     * present, else from the cabin the caller passed; a null groupType becomes empty, and
     * cabinClassName is always empty.
     */
    private fun toPricePoint(
        pricePoint: MilePricePoint,
        tripType: TripType,
        priceGroup: PricePointGroup,
        cabinClass: CabinClass
    ): PricePoint {
        return PricePoint(
            pricePointKey = pricePoint.pricePointKey!!,
            isMilePointPrice = true,
            tripType = tripType,
            groupType = priceGroup.groupType ?: "",
            groupName = priceGroup.groupName,
            cabinClass = pricePoint.mainCabin?.let { CabinClass.fromCode(it) }
                ?: cabinClass,
            cabinClassName = "",
            discount = pricePoint.discount,
            price = pricePoint.consumPoint,
            totalConsumPoint = pricePoint.totalConsumPoint,
            childPrice = pricePoint.chdConsumPoint,
            originalPrice = pricePoint.originalPoint,
            cabinShowText = pricePoint.cabinShowText,
            seatNumber = pricePoint.seatNumber,
            baggageTip = pricePoint.baggageTip,
            flightSegs = pricePoint.flightSegs,
            cabinInfos = pricePoint.cabinInfos?.map {
                // A missing cabinInfos or goCabinInfos list becomes an empty list rather than
                // null.
                toCabinInfos(it)
            } ?: emptyList(),
            goCabinInfos = pricePoint.goCabinInfos?.map {
                toCabinInfos(it)
            } ?: emptyList(),
            rightTable = MileMealBenefitUtils.mergeMealBenefits(
                rightTables = pricePoint.rightTable?.map {
                    // Right tables are converted and then merged with the point's benefit list by
                    // MileMealBenefitUtils; a null rightTable is passed on as null.
                    it.toRightTable()
                },
                benefits = pricePoint.benefitList
            ),
            fareFamilyCode = pricePoint.fareFamilyCode,
            fareFamilyName = pricePoint.fareFamilyName,
            promotionCodes = pricePoint.promotionCodes,
            promotionName = pricePoint.promotionName,
        )
    }
}

/**
 * A mile price's cabin as the app keeps it: the service and baggage rules and the fare family
 * converted to the app's models, the other fields as sent.
 */
fun toCabinInfos(from: com.melrefen.airlines.api.model.mile.CabinInfos): com.melrefen.airlines.model.flight.CabinInfos =
    com.melrefen.airlines.model.flight.CabinInfos(
        rph = from.rph,
        cabinCode = from.cabinCode,
        seatNumber = from.seatNumber,
        serviceCondition = from.serviceCondition?.toServiceCondition(),
        chdServiceCondition = from.chdServiceCondition?.toServiceCondition(),
        farefamily = from.farefamily?.let { com.melrefen.airlines.model.flight.Farefamily(it.additional, it.name) },
        baggageTable = from.baggageTable?.toBaggageTable(),
        checkedBaggage = from.checkedBaggage,
        baseCabin = from.baseCabin,
    )
