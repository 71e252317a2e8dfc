/*
 * Turns the priced options of one flight search result into the app's PricePoint objects, along
 * with their right tables, baggage tables and service conditions. buildPricePoints keeps only
 * prices whose first booking class has a supported cabin code and calls buildPricePoint for each
 * one. buildPricePoint reads the main booking class, takes the fares and summed taxes for each
 * traveler type, and builds the rights, the rule tables and the per-segment cabin infos; it then
 * calls buildPricePoints again for its sub prices and more prices. Maps keyed by segment id hold
 * airport names and codes, and the baggage and service-condition builders use them to label each
 * segment. Benefits are matched by substrings of their code and by the passenger types "ADT",
 * "CHD" and "INF".
 */
package com.melrefen.airlines.data.mappers.eye

import com.melrefen.airlines.api.eye.EyePassengerType
import com.melrefen.airlines.api.eye.model.flight.AirItinerarie
import com.melrefen.airlines.api.eye.model.flight.AirItineraryPrice
import com.melrefen.airlines.api.eye.model.flight.Benefit
import com.melrefen.airlines.api.eye.model.flight.ChooseRightTable
import com.melrefen.airlines.api.eye.model.flight.FlightSegment
import com.melrefen.airlines.api.eye.model.flight.RuleInfo
import com.melrefen.airlines.api.eye.model.flight.SearchFlightResult
import com.melrefen.airlines.api.eye.model.flight.Tax
import com.melrefen.airlines.api.eye.model.flight.TravelerPrice
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.AncillaryFlightData
import com.melrefen.airlines.data.model.flight.AncillaryFlightSegment
import com.melrefen.airlines.data.model.flight.BaggageTable
import com.melrefen.airlines.data.model.flight.BenefitCodes
import com.melrefen.airlines.data.model.flight.BenefitType
import com.melrefen.airlines.data.model.flight.BookRule
import com.melrefen.airlines.data.model.flight.CabinDetail
import com.melrefen.airlines.data.model.flight.CabinInfo
import com.melrefen.airlines.data.model.flight.FlightPriceType
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.PriceShowType
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.data.model.flight.RightTableItem
import com.melrefen.airlines.data.model.flight.Row
import com.melrefen.airlines.data.model.flight.ServiceCondition
import com.melrefen.airlines.data.model.flight.Table
import com.melrefen.airlines.data.model.flight.extractBenefitBaseCode
import com.melrefen.airlines.data.model.flight.map
import com.melrefen.airlines.data.model.flight.resolveRightPassengerType
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.zalnolia.hnairlib.util.DateUtil
import org.threeten.bp.Instant
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 将 AirItineraryPrice 转换为 PricePoint。
 */
fun buildPricePoint(
    type: FlightPriceType,
    searchId: SearchFlightResult,
    itinerary: AirItinerarie,
    itineraryPrice: AirItineraryPrice,
    now: Instant,
    airportRepo: AirportRepo,
    hasMorePrice: Boolean,
    isUnlogin: Boolean,
    benefits: List<Benefit>
): PricePoint {
    // 提取舱位等级
    val flightBookingClasses = itineraryPrice.flightBookingClasses!!.filterNotNull()
    // The main booking class is the first one flagged as the main segment, or else the first one.
    // The `!!` on the line above throws when the list is null, and first() throws when the list
    // has no non-null entries.
    val mainSeg = flightBookingClasses.firstOrNull { it.intMainSegmentFlag }
        ?: flightBookingClasses.first()
    val cabinClass = mainSeg.cabinClass
    // "C" and "F" both map to CabinClass.FIRST. Any code other than Y, C, F or W throws, and only
    // the enum half of the pair reaches the result.
    val cabinClassEnum = when (cabinClass) {
        "Y" -> CabinClass.ECONOMY to "经济舱"
        "C" -> CabinClass.FIRST to "公务舱／头等舱"
        "F" -> CabinClass.FIRST to "公务舱／头等舱"
        "W" -> CabinClass.SUPER to "超级经济舱"
        else -> throw IllegalArgumentException("Unknown cabin class: ${cabinClass}")
    } //面板显示的舱位等级
    // The full fare and the basis code come from the first fare price of the first traveler price,
    // whatever that traveler's type is.
    val fullYFare = itineraryPrice.travelerPrices?.firstOrNull()?.farePrices?.firstOrNull()?.fullYFare//当前舱位的全价基础票价
    val fareBasicCode = itineraryPrice.travelerPrices?.firstOrNull()?.farePrices?.firstOrNull()?.basisFareCode
    // 价格汇总
    var adultTaxes: String? = null
    var childTaxes: String? = null
    var infantTaxes: String? = null
    // True when the itinerary is not ota. It is passed as the isDomestic argument to both table
    // builders, which add the points and grading rows only when it is true.
    val internationalRoute = !itinerary.ota
    val details = buildItineraryRightTables(itinerary, itineraryPrice, airportRepo, internationalRoute)
    val otherDetails = buildRuleRightTables(itineraryPrice, internationalRoute)
    // Built once here. The sub-price mapping below also reads it by index to fill in missing
    // baggage tables.
    val cabinInfos = buildCabinInfos(itinerary, itineraryPrice, airportRepo, benefits)
    var adultPrice: String? = null
    var childPrice: String? = null
    var infantPrice: String? = null
    var adultTotalPrice: String? = null
    var soloAdultPrice: String? = null
    var childIsSalePrice = false
    var infantIsSalePrice = false
    // Each traveler price fills the fields for its own type, so a later entry of the same type
    // overwrites an earlier one, and unmatched types change nothing. Taxes stay null when taxs is
    // null; otherwise they are summed, so amounts "50" and "10" give "60".
    itineraryPrice.travelerPrices.orEmpty().forEach { tp ->
        when (EyePassengerType.fromCode(tp.travelerType ?: ""))  {
            EyePassengerType.ADULT -> {
                adultPrice = tp.baseFare
                adultTotalPrice = tp.totalFare
                // The solo price adds only the YQ and YR tax amounts to the base fare. A base of
                // "1000" with YQ "100" and CN "50" gives "1100". A null base or amount counts as
                // "0", and a non-numeric string throws from the BigDecimal constructor.
                adultTaxes = tp.taxs?.let { sumTaxes(it).toPlainString() }
                // 成人票面加 YQ/YR 税费
                soloAdultPrice = tp.taxs.orEmpty()
                    .filter { it.code == "YQ" || it.code == "YR" }
                    .fold(BigDecimal(tp.baseFare ?: "0")) { acc, it ->
                        acc.plus(BigDecimal(it.amount ?: "0"))
                    }.toPlainString()
            }
            EyePassengerType.CHILD -> {
                childPrice = tp.baseFare
                childTaxes = tp.taxs?.let { sumTaxes(it).toPlainString() }
                // The sale-price flags are set only for the child and infant types; the adult
                // entry does not record one.
                childIsSalePrice = tp.isSalePrice
            }
            EyePassengerType.INFANT -> {
                infantPrice = tp.baseFare
                infantTaxes = tp.taxs?.let { sumTaxes(it).toPlainString() }
                infantIsSalePrice = tp.isSalePrice
            }
            else -> {
                "Unknown traveler type: ${tp.travelerType}"
            }
        }
    }
    // 折扣
    val discount = itineraryPrice.discount
        ?.let { BigDecimal(it) }
        ?.multiply(BigDecimal.valueOf(10))
    // The raw discount is scaled by 10 before formatting. "0.85" becomes 8.5 and shows as "8.5折",
    // "1" becomes 10 and shows as "全价", and a missing discount gives null. Cabin details below
    // keep the numeric value only when it is under 10.
    val discountStr = discount.formatDiscount(10)
    // 舱位详情
    val cabinDetails = flightBookingClasses.map { fbc ->
        CabinDetail(
            cabin = fbc.bookingClass,
            discount = discount?.takeIf { it < BigDecimal.valueOf(10) }?.toString(),
            cabinClassName = itineraryPrice.fareFamilyName,
            cabinClass = fbc.cabinClass?.let { CabinClass.fromCode(it) },
            mealService = fbc.mealService,
        )
    }
    // 获取MULTI_PRICES
    val multiPricePoints = if (hasMorePrice) {
        // Sub prices become MULTI_PRICE points. hasMorePrice is false, so this recursion stops
        // after one level; isUnlogin is true, and the benefits come from this price. Each child
        // gets this price's id as its parentPricePointKey.
        val subPrices = itineraryPrice.subPrices.orEmpty().filterNotNull()
        buildPricePoints(
            type = FlightPriceType.MULTI_PRICE,
            searchId = searchId,
            itinerary = itinerary,
            itineraryPrices = subPrices,
            now = now,
            airportRepo = airportRepo,
            hasMorePrice = false,
            isUnlogin = true,
            benefits = itineraryPrice.benefits.orEmpty(),
        ).map { price ->
            price.copy(
                parentPricePointKey = itineraryPrice.id,
                cabinInfos = price.cabinInfos?.mapIndexed { index, ci ->
                    val supplementalCabinInfo = cabinInfos.getOrNull(index)
                    // A child cabin info is kept as is when it has its own baggage or when the
                    // parent's cabin info at the same index has none. Otherwise it takes the
                    // parent's adult baggage table. It takes the child and infant tables only when
                    // the child price itself has a non-blank child or infant price.
                    if (ci.baggage != null || supplementalCabinInfo?.baggage == null) {
                        ci
                    } else {
                        ci.copy(
                            baggageTable = supplementalCabinInfo.baggageTable,
                            chdBaggageTable = supplementalCabinInfo.chdBaggageTable
                                .takeIf { !price.chdPrice.isNullOrBlank() },
                            infBaggageTable = supplementalCabinInfo.infBaggageTable
                                .takeIf { !price.infPrice.isNullOrBlank() },
                        )
                    }
                }
            )
        }
    } else {
        // Without hasMorePrice, no sub prices are built, so the non-HYCP member key below ends up
        // "".
        emptyList()
    }
    // 获取MORE_PRICES
    val morePricePoints = buildPricePoints(
        FlightPriceType.MORE_PRICE,
        searchId,
        itinerary,
        itineraryPrice.morePrices.orEmpty().filterNotNull(),
        now,
        airportRepo,
        hasMorePrice,
        isUnlogin,
    )

    // For fare family code "HYCP", the member price fields reuse this price's own adult, child,
    // infant and total prices, and the member key is this price's own id.
    val isHYCP = itineraryPrice.fareFamilyCode == "HYCP"

    // The segment key joins the marketing airline code and flight number, then the origin, the
    // destination and the compact departure date, e.g. "XX123-AAA-BBB-" followed by the date. When
    // flightSegs is null the segment list is null.
    val ancillaryFlightSegments = itinerary.flightSegs?.map {
        val segmentKey = "${it.marketingAirlineCode}${it.flightNumber}-${it.orgCode}-${it.dstCode}-${DateUtil.formatCompactDate(
            DateUtil.parseIsoDate(it.departureDate)
        )}"
        AncillaryFlightSegment(
            id = segmentKey,
            bookingClass = it.bookingClass,
            duration = it.duration,
            stopCitys = it.stopCitys
        )
    }
    // This price's own benefits come first, followed by the benefits passed in. Duplicates are
    // kept.
    val ancillaryBenefits= mutableListOf<Benefit>()
    itineraryPrice.benefits?.let {
        ancillaryBenefits.addAll(it)
    }
    ancillaryBenefits.addAll(benefits)
    val ancillaryFlightData = AncillaryFlightData(
        benefits = ancillaryBenefits,
        flightSegments = ancillaryFlightSegments,
    )
    // "float" maps to FLOAT and "list" to HORIZONTAL; null or any other value maps to NORMAL.
    val showType = when (itineraryPrice.showType) {
        "float" -> PriceShowType.FLOAT
        "list" -> PriceShowType.HORIZONTAL
        else -> PriceShowType.NORMAL
    }
    // HYCP 取自身 id，否则取会员价子价格的 key
    val inKey = if (isHYCP) {
        // Throws when the id is null; pricePointKey below applies the same `!!`.
        itineraryPrice.id!!
    } else {
        // Uses the key of the first sub price flagged as a member price, or "" when there is none.
        multiPricePoints.firstOrNull { it.isMemberPrice }?.pricePointKey ?: ""
    }
    // The tip is shown only when the price has no baggage allowance and the itinerary is not ota.
    val noFreeBaggageTip = if (!itineraryPrice.baggageAllowance && !itinerary.ota) "无免费托运行李" else null
    val priceSource = itineraryPrice.priceSource
    // Kept out of the app's price point: isUnlogin, the solo adult price (fullFlightPrice), the
    // numeric discount, the HYCP auto-bind flag and the cabin class name have no
    // field there.
    return PricePoint(
        priceType = type,
        apiSource = ApiSource.EYE,
        eyeSearchId = searchId.id,
        flightId = itinerary.id,
        eyePriceId = itineraryPrice.id,
        eyePriceKey = itineraryPrice.priceKey,
        eyePurchaseUserTags = itineraryPrice.purchaseUserTags,
        eyeOwner = itineraryPrice.owner,
        serviceIds = itineraryPrice.serviceIds.orEmpty(),
        fullPrice = fullYFare,
        basisFareCode = fareBasicCode,
        taxPrice = adultTaxes,
        chdTaxPrice = childTaxes,
        infTaxPrice = infantTaxes,
        optionTitle = itineraryPrice.optionTitle?.takeIf { !it.isBlank() },
        moreCabins = morePricePoints.isNotEmpty(),
        morePrices = morePricePoints,
        pricePointKey = itineraryPrice.id!!,
        adtPrice = adultPrice,
        chdPrice = childPrice,
        infPrice = infantPrice,
        totalPrice = adultTotalPrice,
        discount = discountStr,
        isChdSalePrice = childIsSalePrice,
        isInfSalePrice = infantIsSalePrice,
        bookRule = BookRule(itineraryPrice.realName),
        memberPricePointKey = inKey,
        isMemberPrice = itineraryPrice.hasMemberPrice,
        adtMemberPrice = if (isHYCP) adultPrice else itineraryPrice.adtMemberPrice,
        chdMemberPrice = if (isHYCP) childPrice else itineraryPrice.chdMemberPrice,
        infMemberPrice = if (isHYCP) infantPrice else itineraryPrice.infMemberPrice,
        totalMemberPrice = if (isHYCP) adultTotalPrice else itineraryPrice.totalMemberPrice,
        mainCabin = mainSeg.bookingClass.orEmpty(),
        seatNumber = itineraryPrice.stockStatus,
        priceShowType = showType,
        familyCode = itineraryPrice.fareFamilyCode,
        minLowFamilyCode = itineraryPrice.minLowFamilyCode,
        productPolicyCode = itineraryPrice.productPolicyCode,
        familyName = itineraryPrice.fareFamilyName,
        cabinClass = cabinClassEnum.first,
        cabinDetail = cabinDetails,
        cabinInfos = cabinInfos,
        baggageTip = noFreeBaggageTip,
        rightTable = details,
        cardRightTable = otherDetails,
        productDescName = itineraryPrice.productDescName,
        priceCategory = itineraryPrice.priceCategory,
        importantRightTable = buildRemarkRights(itineraryPrice),
        chooseRightTable = itineraryPrice.chooseRightTable?.filterNotNull()?.map { it.toChooseRightTable() }.orEmpty(),
        subPricePoints = multiPricePoints,
        extraProductUniParams = ancillaryFlightData,
        supplier = itineraryPrice.supplier,
        brand = itineraryPrice.brand?.map(),
        allowStandby = itineraryPrice.allowStandby,
        priceSource = priceSource
    )
}

/**
 * 构建 PricePoint 列表
 */
fun buildPricePoints(
    type: FlightPriceType,
    searchId: SearchFlightResult,
    itinerary: AirItinerarie,
    itineraryPrices: List<AirItineraryPrice>,
    now: Instant,
    airportRepo: AirportRepo,
    hasMorePrice: Boolean = false,
    isUnlogin: Boolean = false,
    benefits: List<Benefit> = emptyList()
): List<PricePoint> {
    // The filter looks only at the first booking class of each price and keeps the input order.
    // The defaults build points without more prices, flagged as logged in and with no extra
    // benefits.
    return itineraryPrices
        .filterByCabinClass()
        .map { price ->
            buildPricePoint(
                type = type,
                searchId = searchId,
                itinerary = itinerary,
                itineraryPrice = price,
                now = now,
                airportRepo = airportRepo,
                hasMorePrice = hasMorePrice,
                isUnlogin = isUnlogin,
                benefits = benefits
                )
        }
}

/**
 * Groups the segments by id, and `!!` throws on a null id. Each id maps to a list of (origin,
 * destination) code pairs, and callers read only the first pair.
 */
private fun List<FlightSegment>.segmentRoutes(): Map<String, List<Pair<String?, String?>>> =
    this.groupBy({ it.id!! }, { seg -> seg.orgCode to seg.dstCode })

/**
 * Same grouping as segmentRoutes, but each side is the airport display name from the repo. A side
 * is null when its code is null or the repo has no airport for it.
 */
private fun List<FlightSegment>.segmentAirportNames(airportRepo: AirportRepo): Map<String, List<Pair<String?, String?>>> =
    this.groupBy({ seg -> seg.id!! }, { seg -> seg.orgCode?.let { airportRepo.getAirportByCode(it)?.displayName } to seg.dstCode?.let { airportRepo.getAirportByCode(it)?.displayName } })

private fun buildItineraryRightTables(
    itinerary: AirItinerarie,
    itineraryPrice: AirItineraryPrice,
    airportRepo: AirportRepo,
    isDomestic: Boolean
): List<RightTable> {
    // Benefit tables for the price are labelled with the airport names of the itinerary's
    // segments; a null segment list gives an empty map.
    val benefitSegmentAirportNames = (itinerary.flightSegs ?: emptyList()).segmentAirportNames(airportRepo)
    return buildBenefitTables(itineraryPrice.benefits ?: emptyList(), benefitSegmentAirportNames, isDomestic)
}

/**
 * 匹配形如 2024-09-30 23:59 / 2024/09/30 23:59 / 2024.09.30 23:59 的字符串
 */
private val RefundChangeDateTimeRegex by lazy {
    Regex(
        pattern = """^(20[\d]{2})[-/.](0[1-9]|1[0-2])[-/.](0[1-9]|[12][0-9]|3[01])\s+(0[0-9]|1[0-9]|2[0-3]):[0-5][0-9]$"""
    )
}

/**
 * Reads the rule's expire flag directly.
 */
private fun isExpired(ruleInfo: RuleInfo): Boolean {
    return ruleInfo.expire
}

/**
 * The "overdue" label becomes the row style of expired change and refund rows.
 */
private fun expiredLabel(ruleInfo: RuleInfo): String? {
    val isExpired = isExpired(ruleInfo)
    return if (isExpired) "overdue" else null
}

/**
 * A benefit has detail when it yields an addition row or a text row, or when it has a non-blank
 * preview URL. A null benefit has none.
 */
private fun hasDetail(benefit: Benefit?): Boolean =
    benefit?.let { it.toAdditionRow() != null || it.toTextRow() != null ||
            it.previewContext?.previewUrl.isNullOrBlank() == false } == true

/**
 * Builds the summary rows in a fixed order: points use, the refund/change minimum, checked
 * baggage, seat selection, then the two grading rows. Only adult rules are read; for benefits,
 * adult and untyped entries are read.
 */
private fun buildRightTables(benefits: List<Benefit>, ruleInfos: List<RuleInfo>, isDomestic: Boolean =false): List<RightTable> {
    val res = mutableListOf<RightTable>()

    // 仅校验成人乘客的规则
    val adtRuleInfos = ruleInfos.filter { it.passengerType == "ADT" }

    // 使用积分消费
    if(isDomestic){
        // Points and grading rows carry only a code and a name; they are added only when
        // isDomestic is true.
        res.add(
            RightTable(
                code = "baseIntegral",
                name = "消费积分",
                benefitType = BenefitType.BASIC
            )
        )
    }

    // 退改费用
    val minRefundAmount = adtRuleInfos
        .filter { it.ruleType =="REFUND" && !isExpired(it) }
        .minByOrNull { parseAmount(it.amount) }
        ?.amount?.let { parseAmount(it) }

    // For both refund and change, the cheapest non-expired rule wins, ranked by parseAmount and
    // then parsed again, so a blank amount counts as 0.
    val minChangeAmount = adtRuleInfos
        .filter { it.ruleType == "CHANGE" && !isExpired(it) }
        .minByOrNull { parseAmount(it.amount) }
        ?.amount?.let { parseAmount(it) }

    // A row appears only when both minimums exist. Refunds of 200 and 100 and a change of 50 give
    // "退改50元起"; with no live change rule, no row is added.
    val refundChangeAmount = if(minRefundAmount != null && minChangeAmount != null) {
        minOf(minRefundAmount, minChangeAmount)
    }else {
        null
    }
    if(refundChangeAmount != null){
        res.add(
            RightTable(
                code = "RefundChange",
                name = "退改费用",
                info = "退改${refundChangeAmount}元起",
                benefitType = BenefitType.BASIC
            )
        )
    }

    // 托运行李额
    val adtBenefits = benefits.filter { it.passengerType == "ADT" || it.passengerType.isNullOrBlank() }
    // The first adult LUGGAGE-WEIGHT benefit gives the row only when both additionName and
    // addition are non-blank, and the two are joined as the info text.
    val luggageItem = adtBenefits.firstOrNull { it.code == "LUGGAGE-WEIGHT" }

    if(luggageItem != null && !luggageItem.additionName.isNullOrBlank() && !luggageItem.addition.isNullOrBlank()) {
        res.add(
            RightTable(
                code = "baggage",
                name = "托运行李额",
                info = luggageItem.additionName + luggageItem.addition,
                benefitType = toBenefitType(luggageItem.benefitType)
            )
        )
    }

    // 座位选择
    val flightCheckItem = adtBenefits.firstOrNull { it.code == "EARLY-SEAT" }
    // The seat row needs only a non-blank additionName.
    if(flightCheckItem != null && !flightCheckItem.additionName.isNullOrBlank()) {
        res.add(
            RightTable(
                code = "EARLY-SEAT",
                name = "座位选择",
                info = flightCheckItem.additionName,
                benefitType = toBenefitType(flightCheckItem.benefitType)
            )
        )
    }

    // 定级
    if(isDomestic){
        // Grading segment and grading points rows, added only for isDomestic.
        res.add(
            RightTable(
                code = "gradeSeg",
                name = "定级航段",
                benefitType = BenefitType.BASIC
            )
        )
        res.add(
            RightTable(
                code = "gradeIntegral",
                name = "定级积分",
                benefitType = BenefitType.BASIC
            )
        )
    }

    // Keeps the first row for each code.
    return res.distinctBy { it.code }
}

/**
 * Always starts with the refund/change and baggage placeholder rows, then adds the airline benefit
 * rows, then a points row when isDomestic.
 */
private fun buildBenefitTables(
    benefits: List<Benefit>,
    benefitsSegmentAirportNames: Map<String, List<Pair<String?, String?>>> = emptyMap(),
    isDomestic: Boolean = false
): List<RightTable> {
    val res = mutableListOf<RightTable>()

    // 退改签规定
    res.add(
        RightTable(
            code = "Tables",
            name = "退改签规定",
            benefitType = BenefitType.BASIC
        )
    )

    // 行李规定
    res.add(
        RightTable(
            code = "baggageTable",
            name = "行李规定",
            benefitType = BenefitType.BASIC
        )
    )

    // 航司权益
    val groupedBenefits = benefits
        .filter { BenefitCodes.inRightTable(it.code) }
        .groupBy { extractBenefitBaseCode(it.code) to resolveRightPassengerType(it.passengerType, it.code) }

    // Groups come from the benefit's base code plus its resolved passenger type, in first-seen
    // order. A single benefit becomes a flat row. Several become one row with an item per benefit,
    // and each item is labelled with the first airport-name pair of its segment id.
    for (entry in groupedBenefits.values) {
        if (entry.size == 1) {
            res.add(entry.single().toBenefitRightTable())
        } else {
            val first = entry.first()
            val items = entry.map { it ->
                val segmentId = it.segmentId
                RightTableItem(
                    segmentId = segmentId,
                    from = it.segmentId?.let { id -> benefitsSegmentAirportNames[id] }?.firstOrNull()?.first,
                    to = it.segmentId?.let { id -> benefitsSegmentAirportNames[id] }?.firstOrNull()?.second,
                    info = it.additionName,
                    description = it.text
                )
            }
            // The combined row takes its code, name, benefit type and passenger type from the
            // first benefit of the group.
            res.add(
                RightTable(
                    code = first.code,
                    name = first.name,
                    rightTableItems = items,
                    benefitType = toBenefitType(entry.first().benefitType),
                    passengerType = resolveRightPassengerType(first.passengerType, first.code)
                )
            )
        }
    }

    // 积分权益
    if(isDomestic){
        // The points benefit row is added last and only for isDomestic.
        res.add(
            RightTable(
                code = "Integral",
                name = "积分权益",
                benefitType = BenefitType.BASIC
            )
        )
    }


    return res
}

/**
 * 规则信息
 */
private fun buildRuleRightTables(
    itineraryPrice: AirItineraryPrice,
    isDomestic: Boolean
): List<RightTable> {
    // Rule infos come only from the first "ADT" traveler price, with the rules of all its fare
    // prices flattened in order. No adult traveler price gives an empty list.
    val ruleInfos = itineraryPrice.travelerPrices
        ?.firstOrNull { it.travelerType == "ADT" }
        ?.farePrices
        ?.flatMap { it.ruleInfos.orEmpty() }
        .orEmpty()
    return buildRightTables(itineraryPrice.benefits.orEmpty(), ruleInfos,isDomestic)
}

/**
 * 每个航段的行李信息
 */
private fun buildSegmentBaggageTables(
    itineraryPrice: AirItineraryPrice,
    segments: List<FlightSegment>,
    airportRepo: AirportRepo
): List<BaggageTable> {
    // 映射各个 segment 的机场名称便于生成行李信息表
    val segmentAirportNames = segments.segmentAirportNames(airportRepo)
    // Segment i is paired with booking class i for the cabin title. Segments with no benefits
    // yield null or empty lists, which are dropped.
    val segmentAirportCodes = segments.segmentRoutes()
    return segments.mapIndexed { index, segment -> itineraryPrice.buildBaggageTables(index, segmentAirportNames, segmentAirportCodes, segment.id) }.flatMap { it ?: emptyList() }
}

private fun AirItineraryPrice.buildBaggageTables(
    index: Int,
    segmentAirportNames: Map<String, List<Pair<String?, String?>>> = emptyMap(),
    segmentAirportCodes: Map<String, List<Pair<String?, String?>>> = emptyMap(),
    segmentId: String? = null,
    forBookBaggage: Boolean = false,
): List<BaggageTable>? {
    // The booking class at the same index as the segment, or "" when missing, in which case the
    // cabin table title is just "舱".
    val code = flightBookingClasses?.getOrNull(index)?.bookingClass ?: ""
    // Only passenger types that have a traveler price get baggage tables.
    val priceTravelerTypes = (travelerPrices.orEmpty())
        .mapNotNull { it.travelerType }
        .toSet()

    val grouped = benefits
        ?.filter { it.passengerType in priceTravelerTypes }
        ?.filter {
            // Keeps the benefits of this segment only, unless forBookBaggage takes them from every
            // segment. A null segmentId matches only benefits with a null segmentId.
            it.segmentId == segmentId || forBookBaggage
        }
        ?.groupBy { it.passengerType!! }
    // One flag covers all passenger types of the segment: any benefit with a non-blank preview URL
    // switches every table to the fuel-book layout.
    val hasFuelBook = grouped?.flatMap { it.value }?.any { !it.previewContext?.previewUrl.isNullOrBlank() } == true
    // One table per passenger type. The `!!` in the grouping cannot see null here, because the
    // type set above holds only non-null types. Types whose benefits fail the detail check are
    // dropped.
    return grouped?.mapNotNull { (passengerType, benefits) ->
        buildBaggageTable(benefits, passengerType, code, segmentAirportNames, segmentAirportCodes, segmentId, hasFuelBook)
    }
}

/**
 * Builds one passenger type's baggage table for one segment, or null when neither the weight
 * benefit nor the size benefit has any detail.
 */
private fun buildBaggageTable(
    benefits: List<Benefit>,
    passengerType: String? = null,
    cabinCode: String,
    segmentAirportNames: Map<String, List<Pair<String?, String?>>> = emptyMap(),
    segmentAirportCodes: Map<String, List<Pair<String?, String?>>> = emptyMap(),
    segmentId: String? = null,
    hasFuelBook: Boolean = false
): BaggageTable? {
    val items = mutableListOf<Table>()
    val descriptionsHtml = StringBuilder()

    var baggageWeightItem: Benefit? = null
    var baggageSizeItem: Benefit? = null
    var airportBaggageItem: Benefit? = null
    var prepayBaggageItem: Benefit? = null

    // 1) 根据 code 匹配分拣
    for (benefit in benefits) {
        // Benefits without a code are skipped. Codes are checked in this order, the first matching
        // substring wins, and a later benefit of the same kind replaces an earlier one. MORE_DESC
        // texts are joined with "<br/><br/>".
        val code = benefit.code ?: continue
        when {
            code.contains("LUGGAGE-WEIGHT") -> baggageWeightItem = benefit
            code.contains("BAGGAGE-SIZE") -> baggageSizeItem = benefit
            code.contains("AIRPORT-SITE-EXCESS-BAGGAGE") -> airportBaggageItem = benefit
            code.contains("PREPAID-BAGGAGE") -> prepayBaggageItem = benefit
            code.contains("MORE_DESC") -> benefit.text?.takeIf { it.isNotBlank() }?.let {
                if (descriptionsHtml.isNotEmpty()) descriptionsHtml.append("<br/><br/>")
                descriptionsHtml.append(it)
            }
        }
    }

    // 2) 基本可用性校验
    val hasBaggageWeight = hasDetail(baggageWeightItem)
    val hasBaggageSize = hasDetail(baggageSizeItem)
    // Airport or prepaid baggage alone is not enough; at least the weight or the size benefit must
    // have detail.
    if (!(hasBaggageWeight || hasBaggageSize)) return null

    // 3) 构造 tables
    if (hasFuelBook) {
        // Fuel-book layout: the cabin table holds the size addition, the size table holds the size
        // text and weight addition, and the weight table holds the weight text and airport
        // addition. The cabin table is added even with no rows.
        val cabinRows = buildList {
            baggageSizeItem?.toAdditionRow()?.let { add(it) }
        }
        items += Table(
            title = "${cabinCode}舱",
            rows = cabinRows,
            ruleType = "CABIN",
        )

        // BAGGAGE-SIZE 表
        val book2Rows = buildList {
            baggageSizeItem?.toTextRow()?.let { add(it) }
            baggageWeightItem?.toAdditionRow()?.let { add(it) }
        }
        if (book2Rows.isNotEmpty()) {
            items += Table(
                title = baggageSizeItem?.name,
                rows = book2Rows,
                ruleType = "BAGGAGE-SIZE",
                extra = baggageSizeItem,
            )
        }

        // LUGGAGE-WEIGHT 表
        val book3Rows = buildList {
            baggageWeightItem?.toTextRow()?.let { add(it) }
            airportBaggageItem?.toAdditionRow()?.let { add(it) }
        }
        if (book3Rows.isNotEmpty()) {
            items += Table(
                title = baggageWeightItem?.name,
                rows = book3Rows,
                ruleType = "LUGGAGE-WEIGHT",
                extra = baggageWeightItem,
            )
        }
    } else {
        // Normal layout swaps the roles: the cabin table holds the weight addition, the weight
        // table holds the weight text and size addition, and the size table holds the size text
        // and airport addition. The second and third tables have no title.
        val cabinRows = buildList {
            baggageWeightItem?.toAdditionRow()?.let { add(it) }
        }
        items += Table(
            title = "${cabinCode}舱",
            rows = cabinRows,
            ruleType = "CABIN",
        )

        val book2Rows = buildList {
            baggageWeightItem?.toTextRow()?.let { add(it) }
            baggageSizeItem?.toAdditionRow()?.let { add(it) }
        }
        if (book2Rows.isNotEmpty()) {
            items += Table(
                title = null,
                rows = book2Rows,
                ruleType = "LUGGAGE-WEIGHT",
                extra = baggageWeightItem,
            )
        }

        val book3Rows = buildList {
            baggageSizeItem?.toTextRow()?.let { add(it) }
            airportBaggageItem?.toAdditionRow()?.let { add(it) }
        }
        if (book3Rows.isNotEmpty()) {
            items += Table(
                title = null,
                rows = book3Rows,
                ruleType = "BAGGAGE-SIZE",
                extra = baggageSizeItem,
            )
        }
    }

    // 4) 按乘客类型追加行李描述
    when (passengerType) {
        "ADT", "CHD" -> {
            // Adults and children get a description table from the weight benefit when it has a
            // preview URL. Its title is that benefit's text, which may be null.
            if (!baggageWeightItem?.previewContext?.previewUrl.isNullOrBlank()) {
                items += Table(
                    title = baggageWeightItem!!.text,
                    ruleType = "BAGGAGE-DESC",
                    extra = baggageWeightItem,
                )
            }
        }

        "INF" -> {
            // Infants use the size benefit for the same description table.
            if (!baggageSizeItem?.previewContext?.previewUrl.isNullOrBlank()) {
                items += Table(
                    title = baggageSizeItem!!.text,
                    ruleType = "BAGGAGE-DESC",
                    extra = baggageSizeItem,
                )
            }
        }
    }

    // 5) 机场超额行李
    val typeExcessRows = buildList {
        // The excess table pairs the airport benefit's text with the prepaid benefit's addition;
        // the prepaid table below then holds only the prepaid text.
        airportBaggageItem?.toTextRow()?.let { add(it) }
        prepayBaggageItem?.toAdditionRow()?.let { add(it) }
    }
    if (typeExcessRows.isNotEmpty()) {
        items += Table(
            title = airportBaggageItem?.name,
            rows = typeExcessRows,
            ruleType = "AIRPORT-SITE-EXCESS-BAGGAGE",
            extra = airportBaggageItem,
        )
    }

    // 6) 预付行李
    val typePrepayRows = buildList {
        prepayBaggageItem?.toTextRow()?.let { add(it) }
    }
    if (typePrepayRows.isNotEmpty()) {
        items += Table(
            title = prepayBaggageItem?.name,
            rows = typePrepayRows,
            ruleType = "PREPAID-BAGGAGE",
            extra = prepayBaggageItem,
        )
    }


    // 7) 无内容兜底
    if (items.isEmpty()) {
        "无行李权益信息, 先不显示($passengerType)"
        return null
    }

    // 8) 航段显示名
    val (depName, destName) = segmentId?.let {
        // With no segmentId, or no entry for it, both names are null. The elvis applies to the
        // whole `null to null` pair, because infix `to` binds tighter than `?:`.
        segmentAirportNames[it]?.firstOrNull()
    } ?: null to null

    val (depCode, destCode) = segmentId?.let {
        segmentAirportCodes[it]?.firstOrNull()
    } ?: null to null

    // index and weight are fixed at 0 and null, and moreDesc is "" when no MORE_DESC text was
    // found.
    return BaggageTable(
        index = 0,
        weight = null,
        from = depName,
        to = destName,
        fromCode = depCode,
        toCode = destCode,
        moreDesc = descriptionsHtml.toString(),
        tableList = items,
        passengerType = passengerType,
        flightSegId = segmentId
    )
}

/**
 * `!!` throws when the itinerary has no segments. Each segment gets the first adult, child and
 * infant condition and baggage table whose segment id matches its own.
 */
private fun buildCabinInfos(itinerary: AirItinerarie, itineraryPrice: AirItineraryPrice, airportRepo: AirportRepo, benefits: List<Benefit>): List<CabinInfo> {
    val flightSegments = itinerary.flightSegs!!
    val conditions = itineraryPrice.buildAllServiceConditions(flightSegments, airportRepo,  benefits) ?: emptyList()
    val baggageTables = buildSegmentBaggageTables(itineraryPrice, flightSegments, airportRepo)

    return flightSegments.map { segment ->
        val segConditions = conditions.filter { it.flightSegId == segment.id }
        val segBaggage = baggageTables.filter { it.flightSegId == segment.id }

        CabinInfo(
            baggageTable = segBaggage.firstOrNull { it.passengerType == "ADT" },
            chdBaggageTable = segBaggage.firstOrNull { it.passengerType == "CHD" },
            infBaggageTable = segBaggage.firstOrNull { it.passengerType == "INF" },
            serviceCondition = segConditions.firstOrNull { it.passengerType == "ADT" },
            chdServiceCondition = segConditions.firstOrNull { it.passengerType == "CHD" },
            infServiceCondition = segConditions.firstOrNull { it.passengerType == "INF" },
        )
    }
}

/**
 * Takes the first run of digits with an optional decimal part. "CNY 100.50" gives 100.50 and "-50"
 * gives 50. Null, blank or digit-free input gives zero.
 */
private fun parseAmount(amount: String?): BigDecimal =
    amount?.takeIf { it.isNotBlank() }?.let { Regex("""\d+(\.\d+)?""").find(it)?.value }?.toBigDecimalOrNull()
        ?: BigDecimal.ZERO

/**
 * Adds every tax amount, with null counting as "0". A non-numeric amount throws.
 */
private fun sumTaxes(taxes: List<Tax>) = taxes.foldRight(BigDecimal("0")) { t, acc ->
    acc.plus(BigDecimal(t.amount ?: "0"))
}

/**
 * Only the first booking class's cabin code decides whether a price is kept.
 */
private fun List<AirItineraryPrice>.filterByCabinClass() =
    filter { it.flightBookingClasses?.firstOrNull()?.cabinClass.isSupportedCabin() }

private fun String?.isSupportedCabin(): Boolean {
    return when (this) {
        "F", "C", "Y", "W" -> true
        else -> false
    }
}

/**
 * 折扣
 */
private fun BigDecimal?.formatDiscount(filterDiscount: Int): String? = when {
    this == null -> null
    // Values at or above the threshold show "全价". Others are rounded to one decimal HALF_UP, so
    // 8.25 becomes "8.3折".
    this >= BigDecimal.valueOf(filterDiscount.toLong()) -> "全价"
    else -> "${this.setScale(1, RoundingMode.HALF_UP)}折"
}

/**
 * 构建详情标准 ServiceCondition 列表
 */
private fun buildServiceConditions(
    travelerPrice: TravelerPrice,
    benefits: List<Benefit>,
    alternativeBenefits: List<Benefit>,
    segmentAirportNames: Map<String, List<Pair<String?, String?>>>,
    type: String?,
    organizationId: String?
): List<ServiceCondition>? {
    // One condition per fare price, each scoped to that fare's segment. A null farePrices gives
    // null, which the caller turns into an empty list.
    return travelerPrice.farePrices?.map { fare ->
        buildServiceCondition(
            ruleInfos = fare.ruleInfos ?: emptyList(),
            benefits = benefits,
            alternativeBenefits = alternativeBenefits,
            segmentAirportNames = segmentAirportNames,
            segmentId = fare.segmentId,
            type = type,
            filterChangeNumDescription = false,
            organizationId = organizationId
        )
    }
}

/**
 * Builds one traveler type's refund and change condition for one segment.
 * filterChangeNumDescription is stored as the ota flag and organizationId as priceSource.
 */
fun buildServiceCondition(
    ruleInfos: List<RuleInfo>,
    benefits: List<Benefit>,
    alternativeBenefits: List<Benefit>,
    segmentAirportNames: Map<String, List<Pair<String?, String?>>>,
    segmentId: String?,
    type: String?,
    filterChangeNumDescription: Boolean,
    organizationId: String?
): ServiceCondition {
    val tables = mutableListOf<Table>()
    val changeRows = mutableListOf<Row>()
    val changeDescRows = mutableListOf<Row>()
    val refundRows = mutableListOf<Row>()
    val moreDescHtml = StringBuilder()


    // Amounts show as "¥" plus the parsed number, so "CNY 100" becomes "¥100". Expired rules get
    // "overdue" as the row style. Other rule types are ignored. Tables follow the order change,
    // change description, refund, then endorsement.
    ruleInfos.forEach { ruleInfo ->
        when (ruleInfo.ruleType) {
            "CHANGE" -> changeRows += Row(title = ruleInfo.description, content = ruleInfo.amount?.let { "¥${parseAmount(it)}" }, style = expiredLabel(ruleInfo))
            "CHANGE_DESC" -> changeDescRows += Row(null, null, ruleInfo.description, null)
            "REFUND" -> refundRows += Row(title = ruleInfo.description, content = ruleInfo.amount?.let { "¥${parseAmount(it)}" }, style = expiredLabel(ruleInfo))

            "MORE_DESC" -> ruleInfo.description?.takeIf { it.isNotBlank() }?.let {
                // MORE_DESC texts are joined with "<br/><br/>" into moreDesc, which is "" when
                // none were found.
                if (moreDescHtml.isNotEmpty()) moreDescHtml.append("<br/><br/>")
                moreDescHtml.append(it)
            }
        }
    }

    // A table is added only when it has rows, so a fare with no change rules has no change table.
    if (changeRows.isNotEmpty()) tables += Table("变更费（每次）", changeRows, ruleType = "CHANGE")
    if (changeDescRows.isNotEmpty()) tables += Table(rows = changeDescRows, ruleType = "CHANGE_DESC")
    if (refundRows.isNotEmpty()) tables += Table("退票费（每次）", refundRows, ruleType = "REFUND")

    //签转条件
    val endorsement = findEndorsementBenefit(benefits, alternativeBenefits, segmentId, type)
    // The endorsement table is added only when the matched benefit has non-blank text.
    endorsement?.let {
        it.text?.takeIf { it.isNotBlank() }?.let {
            tables += Table(
                "签转条件：", listOf(Row(null, null, it, null)), ruleType = "TRANSFER",
            )
        }

    }

    // Segment names resolve as in the baggage table; a missing id gives null names.
    val (depName, destName) = segmentId?.let {
        segmentAirportNames[it]?.firstOrNull()
    } ?: null to null
    return ServiceCondition(
        from = depName,
        to = destName,
        tables = tables,
        moreDesc = moreDescHtml.toString(),
        passengerType = type,
        flightSegId = segmentId,
        ota = filterChangeNumDescription,
        priceSource = organizationId,
    )
}

/**
 * 签转权益：先在 [benefits] 中查找，找不到再查 [alternativeBenefits]
 */
private fun findEndorsementBenefit(
    benefits: List<Benefit>,
    alternativeBenefits: List<Benefit>,
    segmentId: String?,
    type: String?
): Benefit? {
    // Endorsement benefits are found by the "ENDORSEMENT" substring in their code.
    fun Benefit.isEndorsement() = code?.contains("ENDORSEMENT") == true
    fun Benefit.matches() =
        isEndorsement() && this.segmentId == segmentId && (this.passengerType == type || this.passengerType.isNullOrBlank())

    // A match needs the same segment id, with null matching only null, and the same passenger type
    // or a blank one. The search checks the primary list first and falls back to the alternative
    // list only when it finds nothing.
    return benefits.firstOrNull { it.matches() } ?: alternativeBenefits.firstOrNull { it.matches() }
}

private fun AirItineraryPrice.buildAllServiceConditions(
    segments: List<FlightSegment>,
    airportRepo: AirportRepo,
    benefits: List<Benefit> = emptyList(),
    organizationId: String? = null
): List<ServiceCondition>? {
    // 一次性映射所有 segment 的机场名称
    val segmentAirportNames = segments.segmentAirportNames(airportRepo)

    // Flattens the conditions of every traveler price into one list. The price's own benefits are
    // searched first and the passed-in benefits second; organizationId defaults to null.
    return travelerPrices?.flatMap { travelerPrice ->
        buildServiceConditions(
            travelerPrice = travelerPrice,
            benefits = this.benefits.orEmpty(),
            alternativeBenefits = benefits,
            segmentAirportNames = segmentAirportNames,
            type = travelerPrice.travelerType,
            organizationId = organizationId
        ) ?: emptyList()
    }
}

/**
 * Null and unknown codes fall back to BASIC, the same as "basic".
 */
fun toBenefitType(code: String?): BenefitType {
    return when (code) {
        "product" -> BenefitType.PRODUCT
        "basic" -> BenefitType.BASIC
        else -> BenefitType.BASIC
    }
}

/**
 * Flat row for a single benefit: additionName becomes the info and text becomes the description.
 */
fun Benefit.toBenefitRightTable():RightTable {
   return RightTable(
        code = this.code ,
        name = this.name ,
        info = this.additionName ,
        description = this.text,
        benefitType = toBenefitType(benefitType),
        passengerType = resolveRightPassengerType(passengerType, code)
    )
}

/**
 * True when either additionName or addition is non-blank.
 */
private fun Benefit.hasContent(): Boolean = !(additionName.isNullOrBlank() && addition.isNullOrBlank())


/**
 * Carries the benefit code, additionName and addition; it is null when both text fields are blank.
 */
private fun Benefit.toAdditionRow(): Row? =
    if (hasContent()) Row(code, additionName, addition, null) else null

/**
 * A row holding the benefit code and its non-blank text; it is null otherwise.
 */
private fun Benefit.toTextRow(): Row? =
    text?.takeIf { it.isNotBlank() }
        ?.let { Row(code, null, text, null)  }

/**
 * The product service id is carried as eyeId so the chosen right can be traced back.
 */
private fun ChooseRightTable.toChooseRightTable(): RightTable = RightTable(
    code = this.code,
    name = this.name,
    info = this.info,
    description = this.description,
    eyeId = this.productServiceId,
)

/**
 * Important rights come from adult or untyped benefits that have a non-empty remark and a
 * non-blank code. additionName becomes the name and the remark becomes the info; null benefits
 * give an empty list.
 */
private fun buildRemarkRights(itineraryPrice: AirItineraryPrice): List<RightTable> {
    val ruleInfos = mutableListOf<RightTable>()
    // 所有权益
    val benefits = itineraryPrice.benefits
    // 成人权益
    val benefitsADT = benefits
        ?.filter { it.passengerType == "ADT" || it.passengerType.isNullOrBlank() }
        ?.filter { !it.remark.isNullOrEmpty() }
    benefitsADT?.forEach {
        if (!it.code.isNullOrBlank()) {
            ruleInfos.add(
                RightTable(
                    code = it.code,
                    name = it.additionName,
                    info = it.remark,
                )
            )
        }
    }
    return ruleInfos
}

/** [buildRightTables] for callers outside this file (OtaTicketRuleMapper), domestic rules off. */
fun buildRightTablesWithDefaults(benefits: List<Benefit>, ruleInfos: List<RuleInfo>): List<RightTable> =
    buildRightTables(benefits, ruleInfos)

/** [buildBenefitTables] for callers outside this file, with the segments' airport names. */
fun buildBenefitTablesWithDefaults(
    benefits: List<Benefit>,
    segmentAirportNames: Map<String, List<Pair<String?, String?>>>,
): List<RightTable> = buildBenefitTables(benefits, segmentAirportNames)

/** [buildBaggageTable] for callers outside this file, without the fuel-booking flag. */
fun buildBaggageTableWithDefaults(
    benefits: List<Benefit>,
    passengerType: String?,
    cabinCode: String,
    segmentAirportNames: Map<String, List<Pair<String?, String?>>>,
    segmentAirportCodes: Map<String, List<Pair<String?, String?>>>,
    segmentId: String?,
): BaggageTable? = buildBaggageTable(benefits, passengerType, cabinCode, segmentAirportNames, segmentAirportCodes, segmentId)
