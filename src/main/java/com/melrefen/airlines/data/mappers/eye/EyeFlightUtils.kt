/*
 * Converts one search itinerary and its price points into an AirItinerary. It returns either a
 * short form holding only ids and price lists or, when nodes are requested, a full form with an
 * ordered FlightNode list built from each flight segment. Price points are grouped by cabin class
 * once and reused for the per-cabin price lists and for the standby Reserve entries. Flag fields
 * are strings tested with isTrueFlag and isFalseFlag, and resolveStockStatus, buildReserve and
 * getSoloOutType all read the same standby and sold-out flags. AirportRepo lookups fill in place
 * names and cities that a segment lacks.
 */
package com.melrefen.airlines.data.mappers.eye

import com.melrefen.airlines.api.eye.model.flight.AirItinerarie
import com.melrefen.airlines.api.eye.model.flight.FlightSegment
import com.melrefen.airlines.api.eye.model.flight.SearchFlightResult
import com.melrefen.airlines.base.utils.formatDuration
import com.melrefen.airlines.base.utils.formatShortDuration
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.CheckinInfo
import com.melrefen.airlines.data.model.flight.FlightNode
import com.melrefen.airlines.data.model.flight.toFlightNoList
import com.melrefen.airlines.data.model.flight.Place
import com.melrefen.airlines.data.model.flight.Plane
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.repo.response.optimize.Reserve
import com.melrefen.airlines.data.model.flight.SaleState
import com.melrefen.airlines.data.model.flight.normalizeStockStatus
import com.melrefen.airlines.data.repo.airport.AirportRepo

/**
 * Builds the itinerary from one search result; tripIndex and type are copied through unchanged,
 * and includeNodes picks between the short and full forms.
 */
fun toAirItinerary(
    result: SearchFlightResult,
    itinerary: AirItinerarie,
    pricePoints: List<PricePoint>,
    repo: AirportRepo,
    includeNodes: Boolean,
    type: TripType,
    tripIndex: Int,
): AirItinerary {
    // Every price point must carry a cabin class or the !! throws. A cabin with no points gives a
    // null list rather than an empty one, so points for ECONOMY and SUPER only leave
    // businessPriceList null.
    val pricePointsByCabin = pricePoints.groupBy { it.cabinClass!! }
    val economyPriceList = pricePointsByCabin[CabinClass.ECONOMY]
    val businessPriceList = pricePointsByCabin[CabinClass.FIRST]
    val superBusinessPriceList = pricePointsByCabin[CabinClass.SUPER]

    // The short form keeps the ids, price lists and search flags but no nodes, durations, stock
    // status or itinerary prices.
    if (!includeNodes) {
        return AirItinerary(
            tripIndex = tripIndex,
            tripType = type,
            apiSource = ApiSource.EYE,
            eyeSearchId = result.id,
            itineraryKey = itinerary.id,
            pricePoints = economyPriceList,
            pricePointsF = businessPriceList,
            pricePointsW = superBusinessPriceList,
            fflOpenTimeInRange = result.fflOpenTimeInRange,
            ota = itinerary.ota,
            isCacheSearch = result.fcs == true,
        )
    }

    // Virtual flight numbers go on the nodes only when every segment yields the same one, as
    // hasSingleVirtualFlightNo checks.
    val eyeFlightNodes = buildFlightNodes(
        repo = repo,
        itinerary = itinerary,
        needVirtualFlightNo = itinerary.hasSingleVirtualFlightNo(),
    )
    val segments = itinerary.flightSegs
    // One international segment marks the whole itinerary international; a null segment list gives
    // false.
    val isInternational = segments?.any { it.international == true } == true
    val hideMemberPrice = itinerary.hideMemberPrice



    // flightKey and flightNoList come from the same node list passed as flightNodes. Duration is
    // multiplied by 60 before both formatters, so 90 is passed as 5400. International trips take
    // the tax-inclusive lowest prices, domestic ones the plain lowest prices. priceCount falls
    // back to the number of price points when morePrices is null. The member price is dropped when
    // hideMemberPrice is set.
    return AirItinerary(
        tripIndex = tripIndex,
        tripType = type,
        apiSource = ApiSource.EYE,
        flightKey = AirItinerary.createFlightKey(eyeFlightNodes),
        eyeFlightId = itinerary.id.orEmpty(),
        searchKey = result.id.orEmpty(),
        shoppingResponseId = result.shoppingResponseId.orEmpty(),
        eyeSearchId = result.id,
        itineraryKey = itinerary.id,
        isInternational = isInternational,
        flightNodes = eyeFlightNodes,
        flightNoList = toFlightNoList(eyeFlightNodes),
        duration = formatShortDuration(
            duration = itinerary.duration * 60L,
        ),
        durationCN = formatDuration(
            duration = itinerary.duration * 60L,
            withDayUnit = true
        ),
        stopType = mapItineraryType(
            itineraryType = itinerary.itineraryType
        ),
        // 经停点以及从出发地经停的中转节点都计为一次经停
        stopTimes = eyeFlightNodes.count {
            // Counts stop nodes plus the departure node of every segment after the first. Two
            // segments with one stop city on the first give 1 + 1 = 2.
            it.type == "stop" ||
                    (it.type == "lc" && it.lcType == "org")
        },
        plusDays = itinerary.acrossDay,
        priceCount = itinerary.morePrices ?: pricePoints.size,
        pricePoints = economyPriceList,
        pricePointsF = businessPriceList,
        pricePointsW = superBusinessPriceList,
        remain = normalizeStockStatus(itinerary.stockStatus),
        remainY = resolveStockStatus(itinerary.allowStandby, itinerary.soldOutY, itinerary.stockStatusY),
        remainF = resolveStockStatus(itinerary.allowStandby, itinerary.soldOutC, itinerary.stockStatusF),
        remainW = normalizeStockStatus(itinerary.stockStatusW),
        fullPrice = itinerary.fullYPrice,
        lowestPrice = if (isInternational) itinerary.lowPriceWithTax else itinerary.lowestPrice,
        lowestPriceY = if (isInternational) itinerary.lowPriceWithTaxY else itinerary.lowestPriceY,
        lowestPriceF = if (isInternational) itinerary.lowPriceWithTaxF else itinerary.lowestPriceF,
        lowestPriceW = if (isInternational) itinerary.lowPriceWithTaxW else itinerary.lowestPriceW,
        lowNoTaxPrice = itinerary.lowestPrice,
        lowNoTaxPriceY = itinerary.lowestPriceY,
        lowNoTaxPriceW = itinerary.lowestPriceW,
        lowNoTaxPriceF = itinerary.lowestPriceF,
        lowPriceWithTax = itinerary.lowPriceWithTax,
        lowPriceWithTaxY = itinerary.lowPriceWithTaxY,
        lowPriceWithTaxW = itinerary.lowPriceWithTaxW,
        lowPriceWithTaxF = itinerary.lowPriceWithTaxF,
        hasMemberDayPrice = itinerary.hasMemberPrice,
        lowestMemberPrice = if (hideMemberPrice) null else itinerary.memberPrice,
        reserveY = buildReserve(
            itinerarie = itinerary,
            soldOutSeatType = itinerary.soldOutY,
            priceList = economyPriceList
        ),
        reserveW = buildReserve(
            itinerarie = itinerary,
            soldOutSeatType = itinerary.soldOutY,
            priceList = superBusinessPriceList
        ),
        reserveF = buildReserve(
            itinerarie = itinerary,
            soldOutSeatType = itinerary.soldOutC,
            priceList = businessPriceList
        ),
        checkinInfo = itinerary.checkInfo?.let { CheckinInfo(title = it.title, description = it.description) },
        soldOut = itinerary.soldOut,
        allowStandby = itinerary.allowStandby,
        standbyCount = itinerary.standbyCount,
        soldOutY = itinerary.soldOutY,
        soldOutC = itinerary.soldOutC,
        saleState = SaleState.fromApiValue(itinerary.saleState),
        fflOpenTimeInRange = result.fflOpenTimeInRange,
        ota = itinerary.ota,
        isCacheSearch = result.fcs == true,
    )
}

/** The remaining-seat status as the itinerary keeps it: trimmed, and null when blank. */
fun normalizeStockStatus(raw: String?): String? = raw?.trim()?.takeIf { it.isNotEmpty() }

/**
 * Standby allowed ('1') together with a sold-out flag of exactly '0' overrides the stock status
 * with "RS". Otherwise the trimmed status is returned, or null when it is blank. For example, '1',
 * '0', " A " gives "RS", while a sold-out flag of '1' gives "A".
 */
fun resolveStockStatus(allowStandby: String?, soldOutSeatType: String?, raw: String?): String? {
    val normalized = normalizeStockStatus(raw)
    if (isTrueFlag(allowStandby) && isFalseFlag(soldOutSeatType)) {
        return "RS"
    }
    return normalized
}

/**
 * Returns null unless standby is '1', the list is non-empty and the sold-out flag is exactly '0'.
 * Any other flag value, null included, blocks the entry.
 */
fun buildReserve(
    itinerarie: AirItinerarie,
    soldOutSeatType: String?,
    priceList: List<PricePoint>?,
): Reserve? {
    if (!isTrueFlag(itinerarie.allowStandby)) return null
    if (priceList.isNullOrEmpty()) return null
    if (!isFalseFlag(soldOutSeatType)) return null
    // Only the first price point is used, so the order of priceList decides which fare and cabin
    // code the entry carries. Departure date and time come from the first segment and stay null
    // when there are no segments.
    val price = priceList.first()
    return Reserve().apply {
        familyName = price.familyName
        this.price = price.adtPrice
        tax = price.taxPrice
        desc = price.productDescName
        bigCabin = price.cabinClass.code
        depDate = itinerarie.flightSegs?.firstOrNull()?.departureDate
        depTime = itinerarie.flightSegs?.firstOrNull()?.departureTime
    }
}

/**
 * A non-null display name wins even when empty. Otherwise name and code are joined with missing
 * parts treated as empty, so both null give "".
 */
fun getAircraftDisplayName(segment: FlightSegment): String {
    return segment.displayAircraftName ?: ((segment.aircraftName ?: "") + (segment.aircraftCode ?: ""))
}

/**
 * Without standby '1' the result is TYPE_NOT_SOLO_OUT. With both flags '0' it is
 * TYPE_ALL_SOLO_OUT; only soldOutY '0' gives TYPE_BUSINESS_SOLO_OUT, and only soldOutC '0' gives
 * TYPE_ECONOMY_SOLO_OUT. If neither flag is '0', it falls through to TYPE_NOT_SOLO_OUT.
 */
fun AirItinerarie.getSoloOutType(): String {
    if (!isTrueFlag(allowStandby)) {
        return RobType.TYPE_NOT_SOLO_OUT.name
    }
    if (isFalseFlag(soldOutC) && isFalseFlag(soldOutY)) {
        return RobType.TYPE_ALL_SOLO_OUT.name
    }
    if (!isFalseFlag(soldOutC) && isFalseFlag(soldOutY)) {
        return RobType.TYPE_BUSINESS_SOLO_OUT.name
    }
    if (isFalseFlag(soldOutC) && !isFalseFlag(soldOutY)) {
        return RobType.TYPE_ECONOMY_SOLO_OUT.name
    }
    return RobType.TYPE_NOT_SOLO_OUT.name
}

/**
 * Codes '0' to '2' map to names, any other non-null value passes through unchanged, and null
 * counts as NONSTOP.
 */
fun mapItineraryType(itineraryType: String?): String {
    return when (itineraryType) {
        "0" -> "NONSTOP"
        "1" -> "STOP"
        "2" -> "LC"
        else -> itineraryType ?: "NONSTOP"
    }
}

fun getMealText(segment: FlightSegment): String? = segment.mealText

/**
 * Only the exact string '1' counts as true, so null, "" or "true" do not.
 */
fun isTrueFlag(value: String?): Boolean = value == "1"

/**
 * Only the exact string '0' counts as false, so a value such as null is neither true nor false.
 */
fun isFalseFlag(value: String?): Boolean = value == "0"

/**
 * True only when there are segments, every segment yields a virtual number and all of those
 * numbers are equal. One segment without a number, or two different numbers, gives false.
 */
fun AirItinerarie.hasSingleVirtualFlightNo(): Boolean {
    val segments = flightSegs.orEmpty()
    if (segments.isEmpty()) return false
    val virtual = segments.mapNotNull { it.buildVirtualFlightNo() }
    return virtual.isNotEmpty() && virtual.size == segments.size && virtual.toSet().size == 1
}

/**
 * 将非空的 [parts] 以 "_" 拼接到 [key] 之后，返回该结果与 [extra] 组成的列表。
 */
fun buildSearchKeys(
    key: String,
    extra: String,
    vararg parts: String?,
): List<String> {
    // Null parts are skipped along with their separator, while an empty string still adds "_". Key
    // "A" with parts "x", null, "y" gives "A_x_y".
    val builder = StringBuilder(key)
    for (part in parts) {
        if (part != null) {
            builder.append("_")
            builder.append(part)
        }
    }
    return listOf(builder.toString(), extra)
}

/**
 * Each segment adds a departure node, then one node per stop city, then an arrival node. The first
 * departure has type "org" and the last arrival "dst". Joins between segments are "lc" nodes: the
 * arrival has lcType "dst" and the next departure lcType "org". Two segments without stops give
 * org, lc/dst, lc/org, dst.
 */
fun buildFlightNodes(
    repo: AirportRepo,
    itinerary: AirItinerarie,
    needVirtualFlightNo: Boolean,
): List<FlightNode> {
    val eyeFlightNodes = mutableListOf<FlightNode>()
    // The segment count is needed to detect the last segment; a null segment list adds no nodes.
    val segmentCount = itinerary.flightSegs?.size ?: 0
    itinerary.flightSegs?.forEachIndexed { index, it ->
        val marketingFlightNo = (it.marketingAirlineCode.orEmpty() +
                it.flightNumber.orEmpty())
        // When ota is set and the segment has neither an operating code nor an operating number,
        // the operating flight number, airline code and airline name all fall back to the
        // marketing values. The same condition is repeated in the next two assignments and must
        // stay in step with this one.
        val operatingFlightNo = if (itinerary.ota && it.operatingAirlineCode.isNullOrBlank() && it.operatingFlightNumber.isNullOrBlank()) {
            marketingFlightNo
        } else {
            (it.operatingAirlineCode.orEmpty() + it.operatingFlightNumber.orEmpty())
        }
        val operatingAirlineCode = if (itinerary.ota && it.operatingAirlineCode.isNullOrBlank() && it.operatingFlightNumber.isNullOrBlank()) {
            it.marketingAirlineCode.orEmpty()
        } else {
            it.operatingAirlineCode
        }
        val operatingAirlineName = if (itinerary.ota && it.operatingAirlineCode.isNullOrBlank() && it.operatingFlightNumber.isNullOrBlank()) {
            it.marketingAirlineName.orEmpty()
        } else {
            it.operatingAirlineName
        }
        val mealText = getMealText(it)
        // 飞机类型
        val aircraftName = getAircraftDisplayName(it)
        // orgCode and dstCode must be non-null or the !! throws. When the repo finds no airport,
        // the node name falls back to the segment's name or "", the city to the segment's name,
        // and the airport name to "".
        val org = repo.getAirportByCode(it.orgCode!!)
        val isStartSegment = index == 0
        // With a single segment, index 0 is both start and end, so that segment yields an org node
        // and a dst node.
        val isEndSegment = index == segmentCount - 1
        // "-" 表示无餐食
        val mealCode = if (it.mealCode == "-") null else it.mealCode
        // 出发航站楼起飞节点
        eyeFlightNodes.add(
            FlightNode(
                segmentId = it.id.orEmpty(),
                type = if (isStartSegment) "org" else "lc",
                place = Place(
                    airCode = it.orgCode!!,
                    name = it.orgName
                        ?: org?.displayName
                        ?: "",
                    cityName = org?.city ?: it.orgName,
                    airportName = org?.name ?: "",
                    terminal = it.departureTerminal,
                    date = it.departureDate,
                    time = it.departureTime,
                    cutoffTime = it.cutoffTime,
                ),
                plane = Plane(
                    fltNo = marketingFlightNo,
                    airline = it.marketingAirlineCode.orEmpty(),
                    airlineName = it.marketingAirlineName.orEmpty(),
                    hasMeal = !mealCode.isNullOrBlank(),
                    services = mealText,
                    planeStyle = aircraftName,
                    // 1：宽体机且无展示机型名，否则为 0
                    wideBody = if (it.displayAircraftName.isNullOrBlank() && it.wideBody) 1 else 0,
                    // 共享航班号
                    isCodeShare = it.codeShare,
                    operatingFltNo = operatingFlightNo,
                    operatingAirline = operatingAirlineCode,
                    operatingAirlineName = operatingAirlineName,
                    virtualFlightNo = if (needVirtualFlightNo) it.buildVirtualFlightNo() else null,
                    virtualAirline = if (needVirtualFlightNo) it.virtualAirlineCode else null,
                    virtualAirlineName = if (needVirtualFlightNo) it.virtualAirlineName else null,
                    tip = it.tip,
                ),
                acrossDay = it.acrossDay.toStringOrNull(),
                durationText = formatDuration(
                    duration = it.duration * 60L,
                    withDayUnit = false
                ),
                lcType = if (isStartSegment) null else "org",
                isCharter = it.charter,
            )
        )
        // 经停点
        it.stopCities?.forEach { stopCity ->
            eyeFlightNodes.add(
                FlightNode(
                    segmentId = it.id.orEmpty(),
                    type = "stop",
                    place = Place(
                        airCode = stopCity.airportCode.orEmpty(),
                        name = if (stopCity.cityName.isNullOrBlank())
                            stopCity.airportName
                                .orEmpty()
                        else stopCity.cityName.orEmpty(),
                        cityName = if (stopCity.cityName.isNullOrBlank())
                            stopCity.airportName.orEmpty()
                        else stopCity.cityName.orEmpty(),
                        airportName = stopCity.airportName.orEmpty(),
                        terminal = null,
                        date = null,
                        time = null,
                    ),

                    stopoverName = if (stopCity.cityName.isNullOrBlank())
                        stopCity.airportName
                            .orEmpty()
                    else stopCity.cityName.orEmpty(),
                    stopoverTime = stopCity.stopoverTime
                )
            )
        }
        // 到达航站楼降落节点
        val desc = repo.getAirportByCode(it.dstCode!!)
        // The arrival node takes the segment's stopoverDurationText rather than a formatted flight
        // duration, and it has no plane.
        eyeFlightNodes.add(
            FlightNode(
                segmentId = it.id.orEmpty(),
                type = if (isEndSegment) "dst" else "lc",
                place = Place(
                    airCode = it.dstCode!!,
                    name = it.dstName ?: desc?.displayName
                    ?: "",
                    cityName = desc?.city ?: it.dstName,
                    airportName = desc?.name ?: "",
                    terminal = it.arrivalTerminal,
                    date = it.arrivalDate,
                    time = it.arrivalTime,
                ),
                durationText = it.stopoverDurationText,
                lcType = if (isEndSegment) null else "dst"
            )
        )
    }
    return eyeFlightNodes
}

fun FlightSegment.buildVirtualFlightNo(): String? {
    // A null or blank virtual number gives null. Otherwise a non-blank airline code is prefixed,
    // so "AB" and "123" give "AB123".
    val virtualFlightNo = virtualFlightNo?.takeIf { it.isNotBlank() } ?: return null
    val virtualAirlineCode = virtualAirlineCode?.takeIf { it.isNotBlank() }
    return if (!virtualAirlineCode.isNullOrBlank()) {
        "$virtualAirlineCode$virtualFlightNo"
    } else {
        virtualFlightNo
    }
}

/**
 * Zero maps to null so a segment with acrossDay 0 carries no acrossDay text; 1 gives "1".
 */
fun Int.toStringOrNull(): String? = if (this == 0) null else toString()
