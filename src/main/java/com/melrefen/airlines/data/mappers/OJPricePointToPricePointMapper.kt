/*
 * Converts OJ flight-API fare data into the app's data-layer models. toPricePoint copies the
 * scalar prices, keys and flags, then hands nested parts to the top-level extensions. Cabins go to
 * toCabinInfo, which sends baggage tables to toBaggageTable and service conditions to
 * toServiceCondition, and both of those use toTable and toRow. Right tables go through
 * toRightTable and toRightTableItem. Missing nested lists stay null for tables, cabins and cabin
 * details, while the three right-table lists and the sub price points become empty lists.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.flight.RightTableItem
import com.melrefen.airlines.api.model.flight.Table
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.flight.BaggageTable
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.data.model.flight.Row
import com.melrefen.airlines.data.model.flight.ServiceCondition

fun com.melrefen.airlines.api.model.flight.Row.toRow() = Row(
    title = title,
    content = content,
    style = style
)

/**
 * Null rows stay null, and each row goes through toRow.
 */
fun Table.toTable() = com.melrefen.airlines.data.model.flight.Table(
    title = title,
    rows = rows?.map { it.toRow() },
    groupName = groupName,
    groupCode = groupCode
)

/**
 * Converted tables are put in a mutable list, null stays null, and the record is tagged
 * ApiSource.OJ. The first nine arguments are positional, so their order must match the data-layer
 * constructor.
 */
fun com.melrefen.airlines.api.model.flight.ServiceCondition.toServiceCondition() =
    ServiceCondition(
        index, from, to, tables?.map { it.toTable() }?.toMutableList(), moreDesc, moreDescChild, moreDescInfant, moreTip, passengerType,
        flightSegId, apiSource = ApiSource.OJ
    )

/**
 * Only index, from and to are passed by position. The rest are named, and tableList reuses
 * toTable.
 */
fun com.melrefen.airlines.api.model.flight.BaggageTable.toBaggageTable() =
    BaggageTable(
        index, from, to, weight = weight, moreDesc = moreDesc, tableList = tableList?.map { it.toTable() }
        , passengerType = passengerType, flightSegId = flightSegId, apiSource = ApiSource.OJ
    )

fun RightTableItem.toRightTableItem() = com.melrefen.airlines.data.model.flight.RightTableItem(
    from = from, to = to, info = info, description = description
)

/**
 * A null isHighlight becomes false. The other fields are copied by position, so reordering the
 * constructor parameters would shift them.
 */
fun com.melrefen.airlines.api.model.flight.RightTable.toRightTable() =
    RightTable(
        code, name, subName, info, description, rightTableItems?.map { it.toRightTableItem() }, isHighlight ?: false
    )

/**
 * An OJ price point of the flight answer as the app keeps it, for the cabin class it was searched
 * in: the same prices, keys and flags, its cabins and rights converted to the app's models, its sub
 * price points mapped the same way. Every point is tagged ApiSource.OJ.
 */
class OJPricePointToPricePointMapper @javax.inject.Inject constructor() :
    Mapper<Pair<com.melrefen.airlines.api.model.flight.PricePoint, com.melrefen.airlines.data.model.CabinClass>,
        com.melrefen.airlines.data.model.flight.PricePoint> {

    // The pair's first value is the API price point. Its second is the cabin class, which is
    // stored on the result and on every sub price point.
    override suspend fun map(
        input: Pair<com.melrefen.airlines.api.model.flight.PricePoint, com.melrefen.airlines.data.model.CabinClass>,
    ): com.melrefen.airlines.data.model.flight.PricePoint = toPricePoint(input.first, input.second)

    // This method is recursive: sub price points are converted by it with the parent's cabin
    // class, so the nesting depth follows the API data.
    private fun toPricePoint(
        p: com.melrefen.airlines.api.model.flight.PricePoint,
        cabinClass: com.melrefen.airlines.data.model.CabinClass,
    ): com.melrefen.airlines.data.model.flight.PricePoint = com.melrefen.airlines.data.model.flight.PricePoint(
        apiSource = ApiSource.OJ,
        fullPrice = p.fullPrice,
        taxPrice = p.taxPrice,
        chdTaxPrice = p.chdTaxPrice,
        infTaxPrice = p.infTaxPrice,
        isPremium = p.isPremium,
        optionTitle = p.optionTitle,
        moreCabins = p.moreCabins,
        pricePointKey = p.pricePointKey,
        adtPrice = p.adtPrice,
        chdPrice = p.chdPrice,
        infPrice = p.infPrice,
        totalPrice = p.totalPrice,
        taxTotalPrice = p.taxTotalPrice,
        discount = p.discount,
        discountText = p.discountText,
        isChdSalePrice = p.isChdSalePrice,
        isInfSalePrice = p.isInfSalePrice,
        bookRule = p.bookRule?.let { com.melrefen.airlines.data.model.flight.BookRule(needRealName = it.needRealName) },
        priceTag = p.priceTag,
        memberPricePointKey = p.memberPricePointKey,
        isMemberDayPrice = p.isMemberDayPrice,
        adtMemberPrice = p.adtMemberPrice,
        chdMemberPrice = p.chdMemberPrice,
        infMemberPrice = p.infMemberPrice,
        totalMemberPrice = p.totalMemberPrice,
        zjPricePointKey = p.zjPricePointKey,
        isZjPrice = p.isZjPrice,
        adtZjPrice = p.adtZjPrice,
        chdZjPrice = p.chdZjPrice,
        infZjPrice = p.infZjPrice,
        totalZjPrice = p.totalZjPrice,
        cabins = p.cabins,
        seatNumber = p.seatNumber,
        familyCode = p.familyCode,
        familyName = p.familyName,
        realFamilyName = p.realFamilyName,
        cabinClass = cabinClass,
        mainCabin = p.mainCabin,
        cabinDetail = p.cabinDetail?.map { com.melrefen.airlines.data.model.flight.CabinDetail(cabin = it.cabin, discount = it.discount) },
        cabinInfos = p.cabinInfos?.map { it.toCabinInfo() },
        additionalCabinInfo = p.additionalCabinInfo?.let { info ->
            com.melrefen.airlines.repo.response.optimize.AdditionalCabinInfo().apply {
                // Built through the setters of a new response-layer object rather than a
                // constructor. A null source leaves additionalCabinInfo null.
                setShow(info.isShow)
                setCabinName(info.cabinName)
                setCabinSubName(info.cabinSubName)
                setIconUrl(info.iconUrl)
                setInfoUrl(info.infoUrl)
            }
        },
        baggageTip = p.baggageTip,
        cardRightTable = p.cardRightTable?.map { it.toRightTable() }.orEmpty(),
        rightTable = p.rightTable?.map { it.toRightTable() }.orEmpty(),
        chooseRightTable = p.chooseRightTable?.map { it.toRightTable() }.orEmpty(),
        subPricePoints = p.subPricePoints?.map { toPricePoint(it, cabinClass) }.orEmpty(),
    )
}

/** A cabin of an OJ price point: its fare family (same JSON), baggage and service rules converted. */
fun com.melrefen.airlines.api.model.flight.CabinInfo.toCabinInfo() = com.melrefen.airlines.data.model.flight.CabinInfo(
    fareFamily = fareFamily?.let {
        // Gson round trip: the API fare family is written to JSON and read back as the
        // response-layer FareFamily. Only properties whose JSON names match are filled, and the
        // others keep their defaults.
        com.zalnolia.hnairlib.wrap.GsonWrap.fromJson(
            com.zalnolia.hnairlib.wrap.GsonWrap.toJson(it),
            com.melrefen.airlines.repo.response.optimize.FareFamily::class.java,
        )
    },
    baggageTable = baggageTable?.toBaggageTable(),
    chdBaggageTable = chdBaggageTable?.toBaggageTable(),
    infBaggageTable = infBaggageTable?.toBaggageTable(),
    serviceCondition = serviceCondition?.toServiceCondition(),
    chdServiceCondition = chdServiceCondition?.toServiceCondition(),
    infServiceCondition = infServiceCondition?.toServiceCondition(),
    checkedBaggage = checkedBaggage,
)
