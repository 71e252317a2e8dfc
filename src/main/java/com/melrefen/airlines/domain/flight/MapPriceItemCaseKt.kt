/*
 * Turns an itinerary's price points for one cabin class into the FlightPriceItem rows of a flight
 * price list, including recommendation, standby-tip, choose-benefit and loading, error or empty
 * placeholder rows. buildPriceItemsFromResult unwraps a Result and calls buildCabinPriceItems.
 * That adds an optional cabin recommendation row, then takes either the full per-point build in
 * buildPriceItemsForPoints or the single-point path in loadNormalPriceItems. Each price point
 * first passes through filterPointRights, which matches CMS entries against the itinerary to
 * highlight card rights and narrow important rights, before buildPriceItem assembles prices, right
 * tables, CMS ads and flight tags. Flags and trip state are read from the FlightDataManger, and
 * the only state this code writes in place is the lastTrip field of a point's guess-point data.
 */
package com.melrefen.airlines.domain.flight

import android.graphics.Color

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.common.utils.CabinUtils
import com.melrefen.airlines.common.utils.FlightExchangeUtils
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.common.utils.formatPriceString
import com.melrefen.airlines.common.utils.sumPrices
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.data.model.isRoundTripGo
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.Baggage
import com.melrefen.airlines.data.model.flight.BenefitType
import com.melrefen.airlines.data.model.flight.FlightPriceType
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.PriceShowType
import com.melrefen.airlines.data.model.flight.RefundChange
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.data.model.flight.cabinPricePoionts
import com.melrefen.airlines.data.model.flight.diffAdtPrice
import com.melrefen.airlines.data.model.flight.diffMemberPrice
import com.melrefen.airlines.data.model.flight.diffZjPrice
import com.melrefen.airlines.data.model.flight.extractBenefitBaseCode
import com.melrefen.airlines.data.model.flight.firstNode
import com.melrefen.airlines.data.model.flight.isAllowStandby
import com.melrefen.airlines.data.model.flight.isRob
import com.melrefen.airlines.data.model.flight.lastNode
import com.melrefen.airlines.data.model.flight.reserve
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.domain.book.BaggageCaseV2
import com.melrefen.airlines.domain.book.PassengerRightGroupCase
import com.melrefen.airlines.domain.book.RefundChangeCaseV2
import com.melrefen.airlines.domain.book.RefundWalletRuleTipCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.detail.RightItemTitle
import com.melrefen.airlines.ui.flight.detail.RightTextItem
import com.melrefen.airlines.ui.flight.result.FlightConfigData
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightItem
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.PriceItemBase
import com.zalnolia.hnairlib.utils.Utils

/**
 * 按 importantRight 标签 cms 过滤重要权益并设置高亮，TC 价格源不过滤。
 */
internal fun filterImportantRights(
    itinerary: AirItinerary,
    cmsInfos: List<CmsInfo>,
    point: PricePoint,
    isInternational: Boolean,
    rightTables: List<RightTable>,
): List<RightTable> {
    // With no rights there is nothing to match, so the CMS scan is skipped and the empty list is
    // returned.
    if (rightTables.isEmpty()) {
        return rightTables
    }
    // Departure data comes from the first node and arrival data from the last, so a connecting
    // itinerary is matched on its overall start and end, while airline and flight number come from
    // the first segment only.
    val firstNode = itinerary.firstNode()
    val depPlace = firstNode.place
    val plane = firstNode.plane
    val arrPlace = itinerary.lastNode().place
    val matchedCmsList = ArrayList<CmsInfo>()

    // Only EYE itineraries collect matching CMS entries. For any other source the list stays
    // empty, so every right is dropped below unless the price source is TC.
    if (itinerary.apiSource == ApiSource.EYE) {
        for (cmsInfo in cmsInfos) {
            // A missing or unparsable departure or arrival date or time skips the entry. These
            // values are the same on every pass, so one missing time means no CMS entry can match
            // at all.
            val depDate = depPlace.localDate ?: continue
            val depTime = depPlace.time ?: continue
            val startTime = HnaDateTimeFormatter.parseLocalTime(
                depTime,
                HnaDateTimeFormatter.hourMinuteFormat
            ) ?: continue
            val arrDate = arrPlace.localDate ?: continue
            val arrTime = arrPlace.time ?: continue
            val endTime = HnaDateTimeFormatter.parseLocalTime(
                arrTime,
                HnaDateTimeFormatter.hourMinuteFormat
            ) ?: continue
            // Cabins to match come from cabinDetail when present; otherwise a one-element list
            // holding point.cabins, or an empty string when that is null too.
            val cabins = point.cabinDetail?.mapNotNull { it.cabin } ?: listOf(point.cabins ?: "")
            // An entry is kept only if every condition holds: tag position importantRight, the
            // international flag, stop nodes, airline, flight number, overall departure and
            // arrival times, cabins, brand reference and family code.
            if (!(CmsHelper.matchTagPosition(cmsInfo, "importantRight") &&
                        CmsHelper.matchInternational(cmsInfo, isInternational) &&
                        CmsHelper.matchStopNodes(cmsInfo, itinerary.flightNodes, itinerary.stopType) &&
                        CmsHelper.matchAirline(cmsInfo, plane?.airline) && // 航司代码
                        CmsHelper.matchFlightNo(cmsInfo, plane?.fltNo ?: "") &&  // 航班号
                        CmsHelper.matchFlightTime(
                            cmsInfo,
                            depDate,
                            startTime,
                            arrDate,
                            endTime
                        ) &&  // 起降时间限制
                        CmsHelper.matchCabins(
                            cmsInfo,
                            cabins
                        ) && // 舱位限制
                        CmsHelper.matchBrand(
                            cmsInfo,
                            point.brand?.brandRefId ?: ""
                        ) && //品牌限制
                        CmsHelper.matchFamilyCode(
                            cmsInfo,
                            (if (point.isPremium) {
                                // Premium points are matched by their own familyCode, other points
                                // by minLowFamilyCode; whichever is chosen, null is matched as an
                                // empty string.
                                point.familyCode
                            } else {
                                point.minLowFamilyCode
                            }) ?: ""
                        )//产品家族代码限制
                        )
            ) {
                continue
            }

            matchedCmsList.add(cmsInfo)
        }
    }

    val finalRightTables = ArrayList<RightTable>()
    for (rightTable in rightTables) {
        // TC-priced points keep all rights unchanged and unhighlighted, whatever the CMS matches.
        if (point.priceSource == "TC") {
            finalRightTables.add(rightTable)
            continue
        }

        // The first matched CMS whose comma-separated rightCodes contains this right's code wins;
        // the split parts are compared exactly, spaces included.
        val matchedCms = matchedCmsList.firstOrNull {
            it.rightCodes?.split(",")?.contains(rightTable.code) == true
        }
        // Rights without a matching CMS are dropped rather than kept plain. A matched right is
        // highlighted in the parsed fontColor, or with a null color when fontColor is missing or
        // Color.parseColor rejects it. Example: rightCodes "meal,lounge" keeps a lounge right
        // highlighted and drops a wifi right.
        if (matchedCms != null) {
            val highlightColor = matchedCms.fontColor?.let { hexString ->
                runCatching { Color.parseColor(hexString) }.getOrNull()
            }
            finalRightTables.add(
                rightTable.copy(
                    isHighlight = true,
                    highlightColor = highlightColor,
                )
            )
        }
    }

    return finalRightTables
}

/**
 * 过滤 PricePoint 中的各类权益信息（卡片权益、重要权益）。
 */
internal fun filterPointRights(
    point: PricePoint,
    itinerary: AirItinerary,
    cmsData: FlightConfigData,
    isInternational: Boolean,
): PricePoint {
    // Card rights keep every entry but may be highlighted, reworded or reordered by
    // applyRightHighlights, while important rights are narrowed to CMS-matched ones. Both use
    // tagCmsInfos, and the point's other fields are copied unchanged.
    return point.copy(
        cardRightTable = applyRightHighlights(
            itinerary,
            cmsData.tagCmsInfos,
            point,
            isInternational,
            point.cardRightTable
        ),
        importantRightTable = filterImportantRights(
            itinerary,
            cmsData.tagCmsInfos,
            point,
            isInternational,
            point.importantRightTable
        ),
    )
}

/**
 * EYE 数据源的国际行程判断。
 */
private fun isEyeInternational(
    itinerary: AirItinerary,
): Boolean {
    // True only when all three hold: EYE source, an international itinerary, and a trip type for
    // which isRoundTripGo is true. Callers use it to hide the discount text and the top item's
    // important rights.
    return itinerary.apiSource == ApiSource.EYE &&
            itinerary.isInternational &&
            itinerary.tripType.isRoundTripGo()
}

// 权益模块开关（当前统一开启）。
private fun isRightsEnabled(@Suppress("UNUSED_PARAMETER") itinerary: AirItinerary): Boolean {
    // Returns true in every case, so buildFlightTags always runs its full CMS match; the itinerary
    // argument is not read.
    return true
}

private fun isZeroBaggageText(text: String?): Boolean {
    // Null or blank text is not treated as zero baggage, so an absent allowance keeps its original
    // display.
    if (text.isNullOrBlank()) return false
    val normalized = text.trim()
    // Phrases saying no free baggage is included decide the case directly, before any number
    // parsing.
    if (normalized.contains("无免费") || normalized.contains("不含免费") || normalized.contains("不包含免费")) {
        return true
    }
    // 文案中只有一个数字且为 0 时视为无免费行李
    val numbers = Regex("\\d+").findAll(normalized).mapNotNull { it.value.toIntOrNull() }.toList()
    // Examples: "0PC" has one number, 0, and returns true; "0PC 20KG" has two numbers and returns
    // false; "1件23KG" also has two numbers and returns false.
    return numbers.size == 1 && numbers[0] == 0
}

// 倒序查找 rightCodes 包含该权益编码的 cms
private fun findRightCms(table: RightTable, cmsInfos: List<CmsInfo>): CmsInfo? {
    // Because lastOrNull is used, when several matched CMS entries list the same code, the entry
    // latest in the list decides the highlight color.
    return cmsInfos.lastOrNull { it.rightCodes?.split(",")?.contains(table.code) == true }
}

// 后面的高亮权益与前 4 项中最后一个非高亮项交换位置
private fun moveHighlightsToTop(rightTables: List<RightTable>): List<RightTable> {
    // Lists of four or fewer entries are already fully displayed, so nothing moves.
    if (rightTables.size <= 4) return rightTables
    // Only the first four entries count as displayed; remaining holds the rest and receives
    // whatever is swapped out.
    var remaining = rightTables.subList(4, rightTables.size).toMutableList()
    val displayTables = rightTables.subList(0, 4).toMutableList()
    // Each later highlight replaces the last non-highlighted displayed entry, which takes the
    // highlight's old slot. Example: [A,B,C,D,E*,F*] swaps E* with D, then F* with C, giving
    // [A,B,F*,E*,D,C]. Once all four displayed entries are highlighted, further highlights stay
    // where they are.
    for ((index, table) in remaining.withIndex()) {
        if (!table.isHighlight) continue
        val targetIndex = displayTables.indexOfLast { !it.isHighlight }.takeIf { it >= 0 } ?: continue
        val tempInDisplay = displayTables[targetIndex]
        displayTables[targetIndex] = table
        remaining[index] = tempInDisplay
    }
    return displayTables + remaining
}

private fun getExtraBenefitTags(itinerary: AirItinerary): List<String> {
    // Only international EYE itineraries exclude the Tables code. This makes buildRightTables
    // leave the refund-change sections out of the basic rights list.
    if (itinerary.isInternational && itinerary.apiSource == ApiSource.EYE) {
        return listOf("Tables")
    }
    return emptyList()
}

private fun formatPriceDiff(point: PricePoint): String {
    // Adult price minus member price, with a missing or non-integer price counted as 0, so a
    // decimal string such as "1200.5" counts as 0. Example: "1200" and "1100" give "-¥100"; a
    // member price of "1300" gives "+¥100"; equal prices give "-¥0".
    val diff = (point.adtPrice?.toIntOrNull() ?: 0) - (point.adtMemberPrice?.toIntOrNull() ?: 0)
    return if (diff >= 0) "-¥$diff" else "+¥${-diff}"
}

private fun parseSeatNumber(seatNumberRaw: String?): Int? {
    // "A" and any non-integer value map to null, which callers treat as neither zero seats nor a
    // known count. Only a parsed 0 triggers the standby branches.
    if ("A" == seatNumberRaw) return null
    return seatNumberRaw?.toIntOrNull()
}

// 拼舱时仅展示首个价格点及提示项，否则按全部价格点构建
private suspend fun loadNormalPriceItems(
    itinerary: AirItinerary,
    selectedCabinClass: CabinClass,
    pricePoints: List<PricePoint>,
    cmsData: FlightConfigData,
    isInternational: Boolean,
    manger: FlightDataManger,
    getRuleFlightTags: suspend (PricePoint) -> Map<String, LuggageRuleFlightTagCms>
): List<FlightPriceItem?> {
    // Points that are not isRob for the selected cabin class go through the full per-point build.
    if (!itinerary.isRob(selectedCabinClass)) {
        return buildPriceItemsForPoints(
            manger = manger,
            itinerary = itinerary,
            pricePoints = pricePoints,
            isInternational = isInternational,
            cmsData = cmsData,
            getRuleFlightTags = getRuleFlightTags
        )
    }
    // Only the first price point is used; any others are ignored on this path.
    val selectedCabinPricePoint = pricePoints.firstOrNull()

    // Sub points are filtered one by one and attached to the filtered copy of the first point,
    // replacing its unfiltered subPricePoints; a missing list becomes empty.
    val subPricePoints = selectedCabinPricePoint?.subPricePoints?.map { filterPointRights(it, itinerary, cmsData, isInternational) }

    val newSelectedCabinPricePoint = selectedCabinPricePoint
        ?.let { filterPointRights(it, itinerary, cmsData, isInternational) }
        ?.copy(subPricePoints = subPricePoints ?: emptyList())

    // The single item is built with type 9 and marked isFirst. Its group code is the first point's
    // key, or an empty string when the key is null.
    val currentCabinAllSubBrandItem = newSelectedCabinPricePoint?.let { point ->
        val pricePointKey = point.pricePointKey ?: ""
        // Rule flight tags are looked up with the original first point rather than its filtered
        // copy.
        val ruleFlightTagCms = selectedCabinPricePoint?.let { getRuleFlightTags(it) } ?: emptyMap()
        buildPriceItem(
            pricePoint = point,
            type = 9,
            manger = manger,
            intFlightData = itinerary,
            parentKey = pricePointKey,
            cmsData = cmsData,
            isInternational = isInternational,
            luggageRuleFlightTagCms = ruleFlightTagCms
        ).copy(
            isFirst = true
        )
    }
    // When a first point exists, a type-10 tip row follows. It is named and linked from the best
    // tips2 CMS match, carries the reserve for the selected cabin class, and holds the unfiltered
    // point.
    if (selectedCabinPricePoint != null) {
        val flightCmsInfo = findBestCmsInfo(cmsData.tips2CmsInfos, selectedCabinPricePoint)
        return listOf(
            currentCabinAllSubBrandItem,
            FlightPriceItem(
                type = 10,
                parentFlight = itinerary,
                key = selectedCabinPricePoint.pricePointKey,
                pricePoint = selectedCabinPricePoint,
                productName = flightCmsInfo?.name,
                reserve = itinerary.reserve(selectedCabinClass),
                link = flightCmsInfo?.link,
            )
        )
    }
    // Reached only when pricePoints is empty, so this returns a list holding a single null, which
    // buildCabinPriceItems removes with filterNotNull.
    return listOf(currentCabinAllSubBrandItem)
}

private fun isNormalFamilyPriceType(priceType: FlightPriceType): Boolean {
    // buildPriceItem runs the FFHY_PP_AD ad lookup only for these three price types and looks up
    // no plusAd for any other type.
    return priceType == FlightPriceType.NORMAL ||
        priceType == FlightPriceType.MORE_PRICE ||
        priceType == FlightPriceType.MULTI_PRICE
}

private fun isGuessPointEnabled(manger: FlightDataManger): Boolean {
    // Delegates to FlightUtils.isRequestAllowed with the trip type and flags three and four. The
    // result decides whether guess-point values are filled in or left empty.
    return FlightUtils.isRequestAllowed(
        manger.getTripType(),
        manger.isFlagThreeEnabled,
        manger.isFlagFourEnabled
    )
}

private fun isGuessPointVisible(manger: FlightDataManger): Boolean {
    // Makes the same isRequestAllowed call as isGuessPointEnabled; here the result decides whether
    // card rights and right tables are built at all.
    return FlightUtils.isRequestAllowed(
        manger.getTripType(),
        manger.isFlagThreeEnabled,
        manger.isFlagFourEnabled
    )
}

private fun buildCardRightTexts(
    manger: FlightDataManger,
    point: PricePoint,
): List<RightTextItem> {
    val cardRightTables = point.cardRightTable
    val highlightTexts = mutableListOf<String>()
    val cardRightText = mutableListOf<RightTextItem>()

    // Nothing is built when the point has no card rights or guess points are not visible.
    if (cardRightTables.isNotEmpty() && isGuessPointVisible(manger)) {
        // count is the 1-based number of the next text to add, so at most CARD_RIGHT_LIMIT
        // non-empty texts are produced. Entries that yield empty text do not use up a slot, and
        // the loop still walks the whole list.
        var count = 1
        cardRightTables.forEachIndexed { index, table ->
            if (count <= CARD_RIGHT_LIMIT) {
                // The three guess-point codes pass even without info, because their text comes
                // from innerGuessPointFareFamily; any other code needs non-empty info.
                if (table.code == "baseIntegral" ||
                    table.code == "gradeSeg" ||
                    table.code == "gradeIntegral" ||
                    table.info?.isNotEmpty() == true
                ) {
                    val text = when (table.code) {
                        "baseIntegral" -> {
                            // With guess points enabled but the value missing, the formatted text
                            // shows "--". With them disabled the text is empty and the entry is
                            // skipped; the two grade codes below follow the same rule.
                            if (isGuessPointEnabled(manger)) {
                                val text = point.innerGuessPointFareFamily
                                val value = text?.baseIntegralValue
                                if (text != null && !value.isNullOrEmpty()) {
                                    Utils.getStringFormat(
                                        com.zalnolia.melrefen.R.string.ticket_book__detail_consume_point__format_suffix,
                                        text.baseIntegralValue
                                    )
                                } else {
                                    Utils.getStringFormat(
                                        com.zalnolia.melrefen.R.string.ticket_book__detail_consume_point__format_suffix,
                                        "--"
                                    )
                                }
                            } else {
                                ""
                            }
                        }
                        "gradeSeg" -> {
                            if (isGuessPointEnabled(manger)) {
                                val text = point.innerGuessPointFareFamily
                                val value = text?.gradeSegValue
                                if (text != null && !value.isNullOrEmpty()) {
                                    Utils.getStringFormat(
                                        com.zalnolia.melrefen.R.string.ticket_book__detail_grade_seg__format_suffix,
                                        text.gradeSegValue
                                    )
                                } else {
                                    Utils.getStringFormat(
                                        com.zalnolia.melrefen.R.string.ticket_book__detail_grade_seg__format_suffix,
                                        "--"
                                    )
                                }
                            } else {
                                ""
                            }
                        }

                        "gradeIntegral" -> {
                            if (isGuessPointEnabled(manger)) {
                                val text = point.innerGuessPointFareFamily
                                val value = text?.gradeIntegralValue
                                if (text != null && !value.isNullOrEmpty()) {
                                    Utils.getStringFormat(
                                        com.zalnolia.melrefen.R.string.ticket_book__detail_grade_point__format_suffix,
                                        text.gradeIntegralValue
                                    )
                                } else {
                                    Utils.getStringFormat(
                                        com.zalnolia.melrefen.R.string.ticket_book__detail_grade_point__format_suffix,
                                        "--"
                                    )
                                }
                            } else {
                                ""
                            }
                        }

                        else -> {
                            // Other codes show info as it is; the outer check already guarantees
                            // it is non-empty.
                            table.info?.takeIf { it.isNotEmpty() } ?: ""
                        }
                    }

                    // Only non-empty texts are emitted and counted toward the limit.
                    if (text.isNotEmpty()) {
                        // Highlighted entries carry their CMS color, which may be null when no
                        // valid fontColor was configured.
                        if (table.isHighlight) {
                            highlightTexts.add(text)
                            cardRightText.add(
                                RightTextItem(
                                    true,
                                    text,
                                    table.highlightColor
                                )
                            )
                        } else {
                            cardRightText.add(
                                RightTextItem(
                                    false,
                                    text
                                )
                            )
                        }
                        count++
                    }
                }
            }
        }
    }
    return cardRightText
}

// 权益表结构化后过滤
private fun buildRightTables(
    manger: FlightDataManger,
    point: PricePoint,
    benefitTypes: List<BenefitType>? = null,
    extraBenefitTags: List<String> = emptyList(),
    itinerary: AirItinerary,
    getRuleFlightTags: Map<String, LuggageRuleFlightTagCms> = emptyMap()
): List<Any> {
    // Returns nothing when guess points are not visible, so both productRightTables and
    // basicRightTables of the item end up empty.
    if (!isGuessPointVisible(manger)) return emptyList()
    // When benefitTypes is given, only rights of those types are kept; null keeps every right.
    val rawTables = benefitTypes?.let { types ->
        point.rightTable.filter { it.benefitType in types }
    } ?: point.rightTable

    val tables = mutableListOf<Any>()
    // grouped maps a base code to rights that appear for several passenger types. Those rights are
    // rendered as one passenger-type group instead of one row per right.
    val grouped = PassengerRightGroupCase.groupsWithMultiplePassengerTypes(rawTables)
    val groupedRendered = mutableSetOf<String>()
    // tablesInsertIndex is where baggage rows go: 0 until refund sections are added, then just
    // after them. Either way the output starts with refund sections, then baggage, then the other
    // rows in input order. Example: [baggageTable, meal, Tables] puts baggage at 0, appends meal,
    // then inserts the refund rows at 0 ahead of both.
    var tablesInsertIndex = 0
    rawTables.forEach { table ->
        val code = table.code
        when {
            // Codes listed in extraBenefitTags are skipped entirely, Tables included, because this
            // check comes first.
            extraBenefitTags.contains(code) -> return@forEach
            code == "Tables" -> {
                // Refund sections need cabin info; with no carbinInfos the Tables right produces
                // no rows.
                val cabins = point.carbinInfos
                if (!cabins.isNullOrEmpty()) {
                    val refundChanges = mutableListOf<RefundChange>()
                    val airlines = itinerary.flightNodes.mapNotNull { it.plane?.airline }
                    // The wallet tip depends on the point's API source, the airlines of all
                    // segments and flag three.
                    val walletRuleTip = RefundWalletRuleTipCase().findRefundWalletTip(
                        point.apiSource, airlines, manger.isFlagThreeEnabled
                    )
                    // Cabins without refundChange are skipped, so sections are built only from the
                    // cabins that have one.
                    cabins.forEach { c ->
                        val refundChange = c.refundChange
                        if (refundChange != null) {
                            refundChanges.add(refundChange)
                        }
                    }
                    val detailItems = RefundChangeCaseV2().buildRefundSections(
                        refundChanges,
                        table.name,
                        walletRuleTip
                    )
                    if (detailItems.isNotEmpty()) {
                        if (FlightExchangeUtils.isMultiTrip(manger.getTripType())) {
                            Utils.getString(com.melrefen.airlines.domain.R.string.ticket_book__process3_endorse__detail_multi_trip)
                        }
                        // Refund sections go to the front, ahead of anything added earlier.
                        tables.addAll(0, detailItems)
                        tablesInsertIndex = detailItems.size
                    }
                }
            }

            code == "baggageTable" -> {
                val baggages = mutableListOf<Baggage>()

                // 最后一程时汇总其他行程的行李信息
                if (manger.isFlagThreeEnabled && !manger.getTripType().isOneWay() &&
                    manger.index >= manger.getCurrentIndex() - 1
                ) {
                    val currentIndex = manger.index
                    val total = manger.getCurrentIndex()
                    // Legs 0 until getCurrentIndex() are scanned, skipping this leg, so other
                    // legs' baggage comes before this leg's own.
                    for (i in 0 until total) {
                        if (i == currentIndex) continue
                        // OJ round trip's first leg: use the price point whose familyCode
                        // equals this one. If none matches, there is no continue, so it falls
                        // through to the cached ticketInfo.
                        if (i == 0 && manger.hasPassengers() && point.apiSource == ApiSource.OJ) {
                            // OJ 首程按 familyCode 匹配对应价格点的行李
                            val firstFlightData = manger.getTripData(i).getBookTicketInfo()
                            // The first leg's cabin price points are matched by exact familyCode
                            // equality, and the first match is used.
                            val matchedPoint = firstFlightData?.airItineraryInfo?.cabinPricePoionts()
                                ?.firstOrNull { it.familyCode == point.familyCode }
                            if (matchedPoint != null) {
                                matchedPoint.carbinInfos?.forEach {
                                    val baggage = it.baggage
                                    if (baggage != null) {
                                        baggages.add(baggage)
                                    }
                                }
                                continue
                            }
                        }
                        // 其余情况使用已选行程的 carbinInfos
                        val cachedFlightData = manger.getTripData(i).getBookTicketInfo()
                        if (cachedFlightData != null) {
                            cachedFlightData.ticketInfo.carbinInfos?.forEach { info ->
                                val baggage = info.baggage
                                if (baggage != null) {
                                    baggages.add(baggage)
                                }
                            }
                        }
                    }
                }

                // 本程行李
                point.carbinInfos?.forEach { cabinInfo ->
                    val baggage = cabinInfo.baggage
                    if (baggage != null) {
                        baggages.add(baggage)
                    }
                }

                // No baggage at all, or no rows returned for it, leaves the table out; the rule
                // tag map is passed through for the baggage rows.
                if (baggages.isNotEmpty()) {
                    val baggageItems = BaggageCaseV2().buildBaggageTables(
                        baggages,
                        table.name,
                        ruleMap = getRuleFlightTags
                    )
                    if (baggageItems.isNotEmpty()) {
                        tables.addAll(tablesInsertIndex, baggageItems)
                    }
                }
            }

            "Integral" == code -> {
                // Guess-point data appears only when enabled and present. It is preceded by a
                // title row, which carries a member-exclusive tag for lite users.
                if (isGuessPointEnabled(manger)) {
                    point.innerGuessPointFareFamily?.let { item ->
                        item.lastTrip = manger.index >= manger.getCurrentIndex() - 1 && !manger.getTripType().isOneWay() && manger.isFlagThreeEnabled
                        val rightItemTitle = RightItemTitle(table.name)
                        if (AppInjector.userManager.isLiteUser) {
                            rightItemTitle.tag = Utils.getString(com.melrefen.airlines.domain.R.string.member_exclusive_tag)
                        }
                        tables.add(rightItemTitle)
                        tables.add(item)
                    }
                }
            }
            else -> {
                // A right whose base code belongs to a multi-passenger group is rendered once, as
                // the whole group, at the position of the group's first right; later rights of
                // that group add nothing. Other rights, including those with no base code, are
                // added as they are.
                val baseCode = extractBenefitBaseCode(code)
                if (baseCode != null && grouped.containsKey(baseCode)) {
                    if (!groupedRendered.contains(baseCode)) {
                        groupedRendered.add(baseCode)
                        tables.addAll(
                            PassengerRightGroupCase().groupByPassengerType(grouped.getValue(baseCode))
                        )
                    }
                } else {
                    tables.add(table)
                }
            }
        }
    }
    return tables
}

private fun getDiscountText(
    itinerary: AirItinerary,
    point: PricePoint,
    memberDayText: String?,
): String? {
    // No discount text is given for EYE international round-trip-go itineraries or when a
    // member-day text exists, so the two never show together.
    if (isEyeInternational(itinerary) || !memberDayText.isNullOrBlank()) return null
    return point.discountText
}

private fun buildPriceItem(
    pricePoint: PricePoint,
    type: Int,
    manger: FlightDataManger,
    intFlightData: AirItinerary,
    parentKey: String,
    cmsData: FlightConfigData,
    isInternational: Boolean,
    subBrandItems: List<FlightPriceItem> = emptyList(),
    luggageRuleFlightTagCms: Map<String, LuggageRuleFlightTagCms> = emptyMap()
): FlightPriceItem {
    // Member-day text is computed first because it suppresses the discount text.
    val memberDayText = getMemberDayPriceText(pricePoint, manger)
    val discountText = getDiscountText(intFlightData, pricePoint, memberDayText)
    // 普通类价格查询 FFHY_PP_AD 标签的 cms
    val plusAd = if (isNormalFamilyPriceType(pricePoint.priceType)) {
        findFfhyPpAdCms(
            itinerary = intFlightData,
            cmsInfos = cmsData.plusCmsInfos,
            point = pricePoint,
            isInternational = isInternational,
        )
    } else {
        null
    }
    // productRightTables holds only PRODUCT rights, while basicRightTables holds rights of every
    // type except the Tables code for international EYE itineraries; both get the same baggage
    // rule tags. sxLuggageTip is derived from plusAd, so it appears only when that ad's product
    // category is PLUS-66666.
    return FlightPriceItem(
        type = type,
        parentFlight = intFlightData,
        groupCode = parentKey,
        key = pricePoint.pricePointKey,
        priceType = pricePoint.priceType,
        pricePoint = pricePoint,
        productName = pricePoint.familyName,
        productDescName = pricePoint.productDescName,
        cabinName = getCabinText(manger, intFlightData, pricePoint),
        discountText = discountText,
        productPrice = getDisplayPrice(pricePoint, manger),
        memberDayPrice = memberDayText,
        formatTax = formatTaxPrice(pricePoint.taxPrice, manger),
        remainingTickets = parseSeatNumber(pricePoint.seatNumber),
        cardRightTables = buildCardRightTexts(manger, pricePoint),
        productRightTables = buildRightTables(
            manger = manger,
            point = pricePoint,
            benefitTypes = listOf(BenefitType.PRODUCT),
            itinerary = intFlightData,
            getRuleFlightTags = luggageRuleFlightTagCms
        ),
        basicRightTables = buildRightTables(
            manger = manger,
            point = pricePoint,
            extraBenefitTags = getExtraBenefitTags(intFlightData),
            itinerary = intFlightData,
            getRuleFlightTags = luggageRuleFlightTagCms
        ),
        subItems = subBrandItems,
        childShowType = pricePoint.priceShowType,
        reserve = intFlightData.reserve(pricePoint.cabinClass),
        plusAd = plusAd,
        plus66666Ad = if (pricePoint.priceType == FlightPriceType.NORMAL) {
            // The FFHY_PP lookup runs only for NORMAL points, a narrower set than the plusAd
            // lookup.
            findFfhyPpCms(
                itinerary = intFlightData,
                cmsInfos = cmsData.plusCmsInfos,
                point = pricePoint,
                isInternational = isInternational,
            )
        } else {
            null
        },
        sxLuggageTip = findLuggageCms(cmsData.tagCmsInfos, plusAd),
        flightTags = buildFlightTags(intFlightData, cmsData.tagCmsInfos, pricePoint, isInternational),
    )
}

private fun getCabinText(
    manger: FlightDataManger,
    itinerary: AirItinerary,
    point: PricePoint,
): String? {
    // Cabin text is hidden only when flags three and eight are both enabled.
    if (manger.isFlagThreeEnabled && manger.isFlagEightEnabled) {
        return null
    }

    return CabinUtils.getCabinDescriptionOrDefault(itinerary, point, true)
}

private fun getAdtPriceText(point: PricePoint): String {
    // A blank formatted adult price shows "--".
    val adtPriceText = formatPriceString(
        point.adtPrice,
        null,
        false,
    )
    return if (adtPriceText.isBlank()) "--" else adtPriceText
}

private fun getTotalPriceText(point: PricePoint, manger: FlightDataManger): String {
    // The total is the adult price plus tax, summed by sumPrices before formatting.
    var totalPriceText = formatPriceString(
        sumPrices(point.adtPrice, point.taxPrice),
        null,
        false,
    )
    // With flag eight on, a "+" is appended to a non-blank total, so a formatted total T shows as
    // "T+"; a blank total shows "--" without the plus.
    if (manger.isFlagEightEnabled && totalPriceText.isNotBlank()) {
        totalPriceText += "+"
    }
    return if (totalPriceText.isBlank()) "--" else totalPriceText
}

private fun getMemberDayPriceText(
    point: PricePoint,
    manger: FlightDataManger
): String? {
    // Needs both the member-day flag on the point and a member-day config. The text is the
    // config's price name, a space and the signed difference: priceName "P" gives "P -¥100", and a
    // null priceName gives " -¥100" with a leading space.
    if (point.isMemberDayPrice) {
        val config = manger.memberDayConfig
        if (config != null) {
            return (config.priceName ?: "") + " " + formatPriceDiff(point)
        }
    }
    return null
}


private fun getDisplayPrice(point: PricePoint, manger: FlightDataManger): String {
    // Flag three switches the shown price from the adult fare alone to adult fare plus tax.
    return if (manger.isFlagThreeEnabled) {
        getTotalPriceText(point, manger)
    } else {
        getAdtPriceText(point)
    }
}

private fun formatTaxPrice(text: String?, manger: FlightDataManger): String? {
    return manger.formatTaxPrice(text)
}


internal fun buildCabinRecommendItem(
    itinerary: AirItinerary,
    selectedCabinClass: CabinClass,
    cmsData: FlightConfigData,
    pricePoints: List<PricePoint>,
): FlightPriceItem? {
    // Only first, super economy and economy cabins have a recommendation category; any other cabin
    // class gets no recommendation row.
    val recCmsCategory = when (selectedCabinClass) {
        CabinClass.FIRST -> "firstCabinRecommendAd"
        CabinClass.SUPER -> "superEconomyCabinRecommendAd"
        CabinClass.ECONOMY -> "economyCabinRecommendAd"
        else -> null
    }
    if (recCmsCategory == null) {
        return null
    }
    // With no price points there is no recommendation row either.
    return if (pricePoints.isNotEmpty()) {
        // The first tag CMS of that category whose airline matches the first segment and whose
        // stop type matches is used; without one the result is null.
        val recCms = cmsData.tagCmsInfos.firstOrNull { cmsInfo ->
            cmsInfo.tagPosition == recCmsCategory &&
                    CmsHelper.matchAirline(cmsInfo, itinerary.flightNodes.firstOrNull()?.plane?.airline) &&
                    CmsHelper.matchStopType(cmsInfo, itinerary.stopType)
        }
        recCms?.let {
            val pricePointKey = pricePoints.firstOrNull()?.pricePointKey
                ?: System.currentTimeMillis().toString()
            val pricePoint = pricePoints.firstOrNull() ?: PricePoint(
                apiSource = ApiSource.EYE,
                cabinClass = CabinClass.FIRST,
                mainCabin = "C",
                cabins = "C"
            )
            // Reserve is taken for the selected cabin class, not for the point's own class.
            val reserve = itinerary.reserve(selectedCabinClass)
            // Type-11 rows carry the CMS image as their link and the first point's key as their
            // key.
            FlightPriceItem(
                type = 11,
                parentFlight = itinerary,
                key = pricePointKey,
                pricePoint = pricePoint,
                productName = "头等权益说明",
                reserve = reserve,
                link = it.image,
            )
        }
    } else {
        null
    }
}

// 查询 FFHY_PP_AD 标签的 cms
internal fun findFfhyPpAdCms(
    itinerary: AirItinerary,
    cmsInfos: List<CmsInfo>,
    point: PricePoint,
    isInternational: Boolean
): CmsInfo? {
    // Airlines of all segments that have a plane, in segment order.
    val airlines = itinerary.flightNodes.mapNotNull { it.plane?.airline }
    val filtered = mutableListOf<CmsInfo>()
    for (cmsInfo in cmsInfos) {
        // Only entries whose valValue is FFHY_PP_AD are considered.
        if (cmsInfo.valValue != "FFHY_PP_AD") continue

        if (!CmsHelper.matchBrand(cmsInfo, point.brand?.brandRefId ?: "")) continue
        // An itinerary without any airline never yields an entry. Otherwise some segment airline
        // must match, and the entry must also be valid and match the family code; the
        // international flag is not checked here.
        if (airlines.isNotEmpty()) {
            // 只校验第一个匹配的航司
            val carrier = airlines.firstOrNull { CmsHelper.matchAirline(cmsInfo, it) } ?: continue
            if (!CmsHelper.isValid(cmsInfo)) continue
            val fc = if (point.isPremium) point.familyCode else point.minLowFamilyCode
            if (!CmsHelper.matchFamilyCode(cmsInfo, fc ?: "")) continue
            filtered.add(cmsInfo)
        }
    }
    // The first surviving entry in list order is returned.
    return filtered.firstOrNull()
}

// 查询 FFHY_PP 标签的 cms
private fun findFfhyPpCms(
    itinerary: AirItinerary,
    cmsInfos: List<CmsInfo>,
    point: PricePoint,
    isInternational: Boolean
): CmsInfo? {
    val airlines = itinerary.flightNodes.mapNotNull { it.plane?.airline }
    val filtered = mutableListOf<CmsInfo>()
    for (cmsInfo in cmsInfos) {
        if (cmsInfo.valValue != "FFHY_PP") {
            continue
        }

        if (!CmsHelper.matchBrand(cmsInfo, point.brand?.brandRefId ?: "")) continue
        // Same airline, validity and family-code checks as the FFHY_PP_AD lookup, plus an
        // international match.
        if (airlines.isNotEmpty()) {
            val carrier = airlines.firstOrNull { CmsHelper.matchAirline(cmsInfo, it) } ?: continue
            if (!CmsHelper.matchInternational(cmsInfo, isInternational)) continue
            if (!CmsHelper.isValid(cmsInfo)) continue
            val fc = if (point.isPremium) point.familyCode else point.minLowFamilyCode
            if (!CmsHelper.matchFamilyCode(cmsInfo, fc ?: "")) continue
            filtered.add(cmsInfo)
        }
    }
    // Unlike the FFHY_PP_AD lookup, the last surviving entry wins.
    return filtered.lastOrNull()
}

private fun findBestCmsInfo(
    tipsCmsInfos: List<CmsInfo>,
    point: PricePoint
): CmsInfo? {
    // key: brand + cabinClass
    val filterByBrand = mutableListOf<CmsInfo>()

    // Three passes narrow the tips CMS list: brand, then cabin, then a valValue tied to the cabin
    // code; the last survivor is returned.
    for (cmsInfo in tipsCmsInfos) {
        val brandRefId = point.brand?.brandRefId
        val detail = cmsInfo.detail
        // A blank detail means no brand restriction. Otherwise some comma-separated id must equal,
        // ignoring case, either the full brandRefId or its second "#"-separated part. Example:
        // brandRefId "X#Y" matches detail "A,y".
        if (!detail.isNullOrBlank()) {
            val brandIds = detail.split(",")
            if (brandIds.isEmpty()) {
                continue
            }

            if (brandIds.all {
                    !brandRefId.equals(
                        it,
                        ignoreCase = true
                    ) &&
                            !brandRefId?.split("#")?.getOrNull(1).equals(
                        it,
                        ignoreCase = true
                    )
                }) {
                continue
            }
        }

        filterByBrand.add(cmsInfo)
    }

    val filterByBrandAndCabinClass = mutableListOf<CmsInfo>()
    for (cmsInfo in filterByBrand) {
        val cabins = cmsInfo.cabin
        val cabinClass = point.cabins
        // A blank cabin field means no cabin restriction; otherwise point.cabins must equal one
        // listed cabin, ignoring case.
        if (!cabins.isNullOrBlank()) {
            val cabinsList = cabins.split(",")
            if (cabinsList.isEmpty()) {
                continue
            }
            if (cabinsList.all {
                    !cabinClass.equals(
                        it,
                        ignoreCase = true
                    )
                }) {
                continue
            }
        }
        filterByBrandAndCabinClass.add(cmsInfo)
    }

    // 根据品牌和舱位过滤后，再按舱位与 valValue 过滤
    val filterByDatasource = mutableListOf<CmsInfo>()
    for (cmsInfo in filterByBrandAndCabinClass) {
        // Cabin "B" accepts only valValue 666plus_hbfwblxz, and cabins "C" or "Y" only hbfwblxz.
        // These comparisons are case-sensitive, and any other cabin gets no tip.
        if (point.cabins == "B" && cmsInfo.valValue == "666plus_hbfwblxz") {
            filterByDatasource.add(cmsInfo)
        } else if ((point.cabins == "C" || point.cabins == "Y") && cmsInfo.valValue == "hbfwblxz") {
            filterByDatasource.add(cmsInfo)
        }
    }

    return filterByDatasource.lastOrNull()
}

// 仅 PLUS-66666 产品：在 cmsInfos 中倒序查找 sxLuggage 且 richText 有值的 cms
private fun findLuggageCms(
    cmsInfos: List<CmsInfo>,
    plusAdCms: CmsInfo?
): CmsInfo? {
    // Without a plusAd whose productCategory is PLUS-66666, a null plusAd included, there is no
    // luggage tip.
    if (plusAdCms?.productCategory != "PLUS-66666") {
        return null
    }

    var luggageCms: CmsInfo? = null
    // Walking the reversed list and stopping at the first hit returns the last qualifying
    // sxLuggage entry in original order.
    for (cmsInfo in cmsInfos.asReversed()) {
        if (!CmsHelper.matchTagPosition(cmsInfo, "sxLuggage")) {
            continue
        }
        val richText = cmsInfo.richText
        if (richText.isNullOrBlank()) {
            continue
        }
        luggageCms = cmsInfo
        break
    }

    return luggageCms
}

// 根据 price 标签 cms 构建航班标签
private fun buildFlightTags(
    itinerary: AirItinerary,
    cmsInfos: List<CmsInfo>,
    point: PricePoint,
    isInternational: Boolean
): List<FlightTag> {
    val firstNode = itinerary.firstNode()
    val depPlace = firstNode.place
    val plane = firstNode.plane
    val arrPlace = itinerary.lastNode().place
    // 类型为 lc、lcType 为 dst，且本节点与下一节点均非 BUS/TRN 的节点
    val nonLiteDstFlightNodes = itinerary.flightNodes.filterIndexed { index, node ->
        val nextNode = itinerary.flightNodes.getOrNull(index + 1)
        // Each node's neighbour check looks at the next node; the last node has no next, so only
        // its own unionType is checked.
        node.type == "lc" &&
                node.lcType == "dst" &&
                "BUS" != node.unionType &&
                "TRN" != node.unionType &&
                "BUS" != nextNode?.unionType &&
                "TRN" != nextNode?.unionType
    }
    // Every predicate must hold for a price-tag CMS entry to become a flight tag. A missing or
    // unparsable departure or arrival date or time rejects every entry.
    val filteredData = cmsInfos.filter { cmsInfo ->
        if (isRightsEnabled(itinerary)) {
            val depDate = depPlace.localDate ?: return@filter false
            val depTime = depPlace.time ?: return@filter false
            val startTime = HnaDateTimeFormatter.parseLocalTime(depTime, HnaDateTimeFormatter.hourMinuteFormat) ?: return@filter false
            val arrDate = arrPlace.localDate ?: return@filter false
            val arrTime = arrPlace.time ?: return@filter false
            val endTime = HnaDateTimeFormatter.parseLocalTime(arrTime, HnaDateTimeFormatter.hourMinuteFormat) ?: return@filter false
            val cabinInfos = point.cabinDetail?.mapNotNull { it.cabin } ?: listOf(point.cabins ?: "")
            // The cabin list and the point's tag right codes form one pair for
            // matchCabinRightCodes.
            val navSourceCodes = listOf(Pair(cabinInfos, point.rightCodesForTag()))
            return@filter CmsHelper.matchTagPosition(cmsInfo, "price") &&
                    CmsHelper.matchInternational(cmsInfo, isInternational) &&
                    CmsHelper.matchStopType(cmsInfo, itinerary.stopType) &&
                    CmsHelper.matchStopNodes(cmsInfo, itinerary.flightNodes, itinerary.stopType) &&
                    CmsHelper.matchNodeStopType(cmsInfo, itinerary.flightNodes, itinerary.stopType) &&
                    CmsHelper.matchAirline(cmsInfo, plane?.airline) &&
                    CmsHelper.matchRoute(cmsInfo, itinerary.flightNodes) &&
                    CmsHelper.matchSegments(cmsInfo, itinerary.flightNodes) &&
                    CmsHelper.matchFlightTime(cmsInfo, depDate, startTime, arrDate, endTime) &&
                    CmsHelper.matchDepDate(cmsInfo, depDate) &&
                    // 舱位与权益编码匹配，支付来源固定为 cash
                    CmsHelper.matchCabinRightCodes(cmsInfo, navSourceCodes) &&
                    CmsHelper.matchPaySource(cmsInfo, "cash") &&
                    CmsHelper.matchBrand(cmsInfo, point.brand?.brandRefId ?: "") &&
                    CmsHelper.matchFamilyCode(
                        cmsInfo,
                        (if (point.isPremium) point.familyCode else point.minLowFamilyCode) ?: ""
                    ) &&
                    CmsHelper.matchDstNodes(cmsInfo, nonLiteDstFlightNodes)
        } else {
            return@filter false
        }
    }
    // Tags keep the order of the matching CMS entries.
    return filteredData.map { cmsInfo ->
        FlightTag(cmsInfo)
    }
}

internal suspend fun buildCabinPriceItems(
    itinerary: AirItinerary,
    manger: FlightDataManger,
    selectedCabinClass: CabinClass,
    isInternational: Boolean,
    cmsData: FlightConfigData,
    getRuleFlightTags: suspend (PricePoint) -> Map<String, LuggageRuleFlightTagCms>
): List<FlightPriceItem> {
    // The price points of the selected class feed both the recommendation lookup and the normal
    // items.
    val pricePoints = itinerary.cabinPricePoionts(selectedCabinClass)
    val items = mutableListOf<FlightPriceItem>()

    // 舱位推荐 cms
    val recItem = buildCabinRecommendItem(
        itinerary = itinerary,
        selectedCabinClass = selectedCabinClass,
        cmsData = cmsData,
        pricePoints = pricePoints
    )
    // A recommendation row, when present, is always first.
    if (recItem != null) {
        items.add(recItem)
    }

    // Null entries from the single-point path are dropped here.
    val normalItems = loadNormalPriceItems(itinerary, selectedCabinClass, pricePoints, cmsData, isInternational, manger, getRuleFlightTags)
        .filterNotNull()
        .toMutableList()

    // 无推荐项且首项为带 plusAd 的分组首项时，标记为 cms 列表项
    if (items.isEmpty() && normalItems.isNotEmpty()) {
        val firstSubBrandItem = normalItems.first()
        // When there is no recommendation row, a first item that is marked isFirst and has a
        // non-null plusAd is copied with isInCmsList set. Such an item is either a plusAd group
        // leader or the single-point item. Apart from that copy the result matches the plain path
        // below.
        if (firstSubBrandItem.plusAd != null && firstSubBrandItem.isFirst) {
            normalItems[0] = firstSubBrandItem.copy(isInCmsList = true)
            items.addAll(normalItems)
            return items
        }
    }

    items.addAll(normalItems)
    return items
}

/** 从 Result<FlightItem> 构建展示项，含 loading/error/empty 占位。 */
internal suspend fun buildPriceItemsFromResult(
    manger: FlightDataManger,
    result: Result<FlightItem>,
    selectedCabinClass: CabinClass,
    cmsData: FlightConfigData,
    getRuleFlightTags: suspend (PricePoint) -> Map<String, LuggageRuleFlightTagCms>
): List<PriceItemBase> {
    return when (result) {
        is Result.Success -> {
            val flightItem = result.data
            val intFlightData = flightItem.airItinerary
            val isInternational = flightItem.isInternation
            val items = buildCabinPriceItems(
                intFlightData,
                manger,
                selectedCabinClass,
                isInternational,
                cmsData,
                getRuleFlightTags
            )
            // A successful load with no rows shows the empty-result placeholders instead of an
            // empty list.
            items.ifEmpty { PriceItemUtils.emptyResultItems() }
        }

        is Result.Loading -> {
            PriceItemUtils.defaultLoadingItems()
        }

        is Result.Error -> {
            val throwable = result.throwable
            // The error row shows the message ApiUtil derives from the throwable.
            PriceItemUtils.errorItems(ApiUtil.getThrowableMsg(throwable))
        }
    }
}


/** 按价格点构建展示项，包含子品牌及候补提示项。 */
internal suspend fun buildPriceItemsForPoints(
    manger: FlightDataManger,
    itinerary: AirItinerary,
    pricePoints: List<PricePoint>,
    isInternational: Boolean,
    cmsData: FlightConfigData,
    plusAdCms: CmsInfo? = null,
    getRuleFlightTags: suspend (PricePoint) -> Map<String, LuggageRuleFlightTagCms> = { emptyMap() }
): List<FlightPriceItem> {
    val priceItems = mutableListOf<FlightPriceItem>()
    for (topPricePoint in pricePoints) {
        // Sub points and the top point are filtered separately, and the filtered subs replace the
        // top point's own subPricePoints.
        val sub = topPricePoint.subPricePoints.map { filterPointRights(it, itinerary, cmsData, isInternational) }
        val intlFilteredTopPoint = filterPointRights(topPricePoint, itinerary, cmsData, isInternational)
        // EYE 国际行程的上层项不展示重要权益
        val topPointForUi = intlFilteredTopPoint.copy(
            importantRightTable = if (isEyeInternational(itinerary)) {
                emptyList()
            } else {
                intlFilteredTopPoint.importantRightTable
            },
            subPricePoints = sub,
        )

        val topKey = topPointForUi.pricePointKey
        // 构建上层价格项
        val topSeatRaw = parseSeatNumber(topPricePoint.seatNumber)
        // A top point is standby-only when its seat number parses to exactly 0 and standby is
        // allowed; it then gets type 9, and every other point gets type 1. "A" or a non-number
        // parses to null and gives type 1.
        val topIsAvailable =
            topSeatRaw != null && topSeatRaw == 0 && topPricePoint.isAllowStandby
        val topType = if (topIsAvailable) {
            9
        } else {
            1
        }
        // Rule tags are fetched once per point, for the filtered top point and for each filtered
        // sub point.
        val topRulesCms = getRuleFlightTags(topPointForUi)
        val basicTopItem = buildPriceItem(
            pricePoint = topPointForUi,
            type = topType,
            manger = manger,
            intFlightData = itinerary,
            parentKey = topKey,
            cmsData = cmsData,
            isInternational = isInternational,
            luggageRuleFlightTagCms = topRulesCms
        )
        // The top item falls back to the caller's plusAdCms when no FFHY_PP_AD match was found,
        // and the luggage tip is recomputed for whichever ad ends up set.
        val topPlusAd = basicTopItem.plusAd ?: plusAdCms
        val topItem = basicTopItem.copy(
            plusAd = topPlusAd,
            sxLuggageTip = findLuggageCms(cmsData.tagCmsInfos, topPlusAd),
        )

        // The top point's show type fixes the row type of all its sub-brand rows: FLOAT gives 4,
        // HORIZONTAL 2, NORMAL 3.
        val childShowType = when (topPointForUi.priceShowType) {
            PriceShowType.FLOAT -> 4
            PriceShowType.HORIZONTAL -> 2
            PriceShowType.NORMAL -> 3
        }

        // 构建子品牌价格项
        val childrenForThisTop =
            sub.mapIndexed { index, subPricePoint ->
                val subRulesCms = getRuleFlightTags(subPricePoint)
                val subItem = buildPriceItem(
                    pricePoint = subPricePoint,
                    type = childShowType,
                    manger = manger,
                    intFlightData = itinerary,
                    parentKey = topKey,
                    cmsData = cmsData,
                    isInternational = isInternational,
                    luggageRuleFlightTagCms = subRulesCms
                )
                // Sub rows inherit the top item's plusAd when they have none, so they stay in the
                // same CMS group. Price differences are computed against the filtered top point;
                // null member or zj differences become 0.
                val subPlusAd = subItem.plusAd ?: topItem.plusAd

                // 子品牌与上层价格点比较差价
                subItem.copy(
                    isFirst = index == 0,
                    plusAd = subPlusAd,
                    sxLuggageTip = findLuggageCms(cmsData.tagCmsInfos, subPlusAd),
                    diffAdtPrice = subPricePoint.diffAdtPrice(topPointForUi),
                    diffMemberPrice = subPricePoint.diffMemberPrice(topPointForUi) ?: 0,
                    diffZjPrice = subPricePoint.diffZjPrice(topPointForUi) ?: 0
                )
            }

        // For the NORMAL show type a copy of the top item is appended as the last sub row, titled
        // by optionTitle or the normal-pay string.
        val subBrandItems = addOptionTitleItem(childrenForThisTop, topItem)
        // 没有子品牌时改为展示可选权益项
        val accordionTopItem = topItem.copy(
            subItems = subBrandItems.ifEmpty { buildChooseBenefitItems(topItem) },
        )
        priceItems += accordionTopItem
        // The footer tip uses the unfiltered top point, both for the CMS match and in the row.
        val tipsInfo = findBestCmsInfo(cmsData.tips2CmsInfos, topPricePoint)
        val seatNumberRaw = parseSeatNumber(topPricePoint.seatNumber)
        // The footer appears under the same condition as type 9 above, directly after its top
        // item.
        val isShowFooterInfo = topPricePoint.isAllowStandby && seatNumberRaw == 0
        if (isShowFooterInfo) {
            priceItems += FlightPriceItem(
                type = 10,
                parentFlight = itinerary,
                key = topPricePoint.pricePointKey,
                pricePoint = topPricePoint,
                productName = tipsInfo?.name ?: "",
                reserve = null,
                link = tipsInfo?.link
            )
        }
    }
    // 以 plusAd 区分，展示在同一个列表
    return groupPriceItemsByCms(priceItems)
}

// 构建选择权益项列表
private fun buildChooseBenefitItems(selectedCabinPriceItem: FlightPriceItem): List<FlightPriceItem> {
    // Choose-benefit rows use their own type mapping: FLOAT gives 6, HORIZONTAL 2, NORMAL 5.
    val childShowType = when (selectedCabinPriceItem.pricePoint.priceShowType) {
        PriceShowType.FLOAT -> 6
        PriceShowType.HORIZONTAL -> 2
        PriceShowType.NORMAL -> 5
    }
    // Each chooseRightTable entry becomes a copy of the parent item keyed "pricePointKey_code",
    // such as "K1_meal". The entry's info is used as both names and the entry alone as its product
    // rights, and the first and last entries are flagged. An empty chooseRightTable yields no
    // rows.
    return selectedCabinPriceItem.pricePoint.chooseRightTable.mapIndexed { index, table ->
        val uniq = selectedCabinPriceItem.pricePoint.pricePointKey + "_" + table.code
        selectedCabinPriceItem.copy(
            type = childShowType,
            productName = table.info,
            productDescName = table.info,
            key = uniq,
            priceType = FlightPriceType.CHOOSE_BENEFIT,
            productRightTables = listOf(table),
            chooseRightIndex = index,
            isFirst = index == 0,
            isLast = index == selectedCabinPriceItem.pricePoint.chooseRightTable.size - 1,
        )
    }
}

private fun addOptionTitleItem(
    subBrandItems: List<FlightPriceItem>,
    basicPriceItem: FlightPriceItem
): List<FlightPriceItem> {
    val newSubBrandItems = subBrandItems.toMutableList()
    // 平铺展示的子品牌末尾追加普通支付项
    if (basicPriceItem.childShowType == PriceShowType.NORMAL && newSubBrandItems.isNotEmpty()) {
        // The appended row takes the last sub row's type so it renders like its siblings, and it
        // is flagged as last.
        val lastSubBrand = newSubBrandItems.last()
        newSubBrandItems += with(basicPriceItem) {
            copy(
                type = lastSubBrand.type,
                productName = pricePoint.optionTitle
                    ?: Utils.getString(com.melrefen.airlines.domain.R.string.ticket_normal_pay),
                isLast = true
            )
        }
    }
    return newSubBrandItems
}

private fun groupPriceItemsByCms(priceItems: List<FlightPriceItem>): List<FlightPriceItem> {
    // 分组：有 plusAd 的项与普通项分离
    val grouped = priceItems.groupBy(
        keySelector = { it.plusAd },
        valueTransform = { it }
    )

    // groupBy keeps the order in which each plusAd value first appears. In each plusAd group the
    // first item becomes the leader with isFirst set, and the others become its child rows marked
    // isInCmsList. Example: with three items the children have indices 0 and 1, and items.size - 2
    // is 1, so only the final child is isLast.
    val withPlus = grouped.filter { it.key != null }.mapNotNull { (_, items) ->
        val first = items.firstOrNull() ?: return@mapNotNull null
        val rest = items.drop(1).mapIndexed { index, item ->
            val newItem = item.copy(
                isInCmsList = true,
                isLast = index == items.size - 2/*减去第一个*/
            )
            newItem
        }
        first.copy(
            child = rest,
            isFirst = true
        )
    }

    // Items without plusAd keep their relative order but always come after all plusAd groups, so
    // grouping can move such items below ones that followed them.
    val withoutPlus = grouped.filter { it.key == null }
        .flatMap { (_, items) -> items }

    return withPlus + withoutPlus
}

// 根据 rightCard 标签 cms 高亮卡面权益，并处理无免费行李额的文案
private fun applyRightHighlights(
    itinerary: AirItinerary,
    cmsInfos: List<CmsInfo>,
    point: PricePoint,
    isInternational: Boolean,
    highlightTexts: List<RightTable>
): List<RightTable> {
    // An empty list returns at once, skipping the CMS scan, the zero-baggage rewrite and the
    // reordering.
    if (highlightTexts.isEmpty()) {
        return highlightTexts
    }

    val firstNode = itinerary.firstNode()
    val depPlace = firstNode.place
    val plane = firstNode.plane
    val arrPlace = itinerary.lastNode().place
    // 符合条件的卡面 cms
    val matchedCmsList = ArrayList<CmsInfo>()

    // As with important rights, only EYE itineraries collect matches. Elsewhere no right is
    // CMS-highlighted, though zero-baggage text is still rewritten and highlights still move up.
    if (itinerary.apiSource == ApiSource.EYE) {
        for (cmsInfo in cmsInfos) {
            val depDate = depPlace.localDate ?: continue
            val depTime = depPlace.time ?: continue
            val startTime = HnaDateTimeFormatter.parseLocalTime(
                depTime, HnaDateTimeFormatter.hourMinuteFormat
            ) ?: continue
            val arrDate = arrPlace.localDate ?: continue
            val arrTime = arrPlace.time ?: continue
            val endTime = HnaDateTimeFormatter.parseLocalTime(
                arrTime, HnaDateTimeFormatter.hourMinuteFormat
            ) ?: continue
            val cabins = point.cabinDetail?.mapNotNull { it.cabin } ?: listOf(point.cabins ?: "")

            // Besides the checks used for important rights, card CMS entries must also match the
            // itinerary's OTA and use tag position rightCard.
            val match = CmsHelper.matchTagPosition(cmsInfo, "rightCard") &&
                CmsHelper.matchInternational(cmsInfo, isInternational) &&
                (
                    CmsHelper.matchStopNodes(cmsInfo, itinerary.flightNodes, itinerary.stopType) &&
                    CmsHelper.matchAirline(cmsInfo, plane?.airline) &&
                    CmsHelper.matchFlightNo(cmsInfo, plane?.fltNo ?: "") &&
                    CmsHelper.matchOta(cmsInfo, itinerary.ota) &&
                    CmsHelper.matchFlightTime(cmsInfo, depDate, startTime, arrDate, endTime) &&
                    CmsHelper.matchCabins(cmsInfo, cabins) &&
                    CmsHelper.matchBrand(cmsInfo, point.brand?.brandRefId ?: "") &&
                    CmsHelper.matchFamilyCode(
                        cmsInfo,
                        (if (point.isPremium) point.familyCode else point.minLowFamilyCode) ?: ""
                    )
                )
            if (match) {
                matchedCmsList.add(cmsInfo)
            }
        }
    }

    // Every right is kept, and a matched right takes the color of the last matching CMS from
    // findRightCms. After highlighting, moveHighlightsToTop pulls highlights into the first four
    // slots.
    return highlightTexts.map { text ->
        val matchedCms = findRightCms(text, matchedCmsList)

        val currentText = if (matchedCms != null) {
            val highlightColor = try {
                matchedCms.fontColor?.let { hexString ->
                    runCatching { Color.parseColor(hexString) }.getOrNull()
                }
            } catch (e: Throwable) {
                null
            }
            text.copy(isHighlight = true, highlightColor = highlightColor)
        } else {
            text
        }
        // A baggage right whose text means no free allowance is reworded to a fixed notice and
        // forced to a red highlight, replacing any CMS color.
        if (currentText.code == "baggage" && isZeroBaggageText(currentText.info)) {
            currentText.copy(
                info = "无免费托运行李额",
                isHighlight = true,
                highlightColor = Color.parseColor("#FF5A5A")
            )
        } else {
            currentText
        }
    }.let { withHighlights ->
        moveHighlightsToTop(withHighlights)
    }
}


/**
 * Maximum number of card right texts built for each price item.
 */
private const val CARD_RIGHT_LIMIT: Int = 4
