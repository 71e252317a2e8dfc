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

fun Table.toTable() = com.melrefen.airlines.data.model.flight.Table(
    title = title,
    rows = rows?.map { it.toRow() },
    groupName = groupName,
    groupCode = groupCode
)

/**
 * These arguments are positional, so their order must match the constructor. Each result is tagged
 * ApiSource.OJ.
 */
fun com.melrefen.airlines.api.model.flight.ServiceCondition.toServiceCondition() =
    ServiceCondition(
        index, from, to, tables?.map { it.toTable() }?.toMutableList(), moreDesc, moreDescChild, moreDescInfant, moreTip, passengerType,
        flightSegId, apiSource = ApiSource.OJ
    )

/**
 * Each result is tagged ApiSource.OJ. Fields without names depend on constructor order.
 */
fun com.melrefen.airlines.api.model.flight.BaggageTable.toBaggageTable() =
    BaggageTable(
        index, from, to, weight = weight, moreDesc = moreDesc, tableList = tableList?.map { it.toTable() }
        , passengerType = passengerType, flightSegId = flightSegId, apiSource = ApiSource.OJ
    )

fun RightTableItem.toRightTableItem() = com.melrefen.airlines.data.model.flight.RightTableItem(
    from = from, to = to, info = info, description = description
)

fun com.melrefen.airlines.api.model.flight.RightTable.toRightTable() =
    RightTable(
        code, name, subName, info, description, rightTableItems?.map { it.toRightTableItem() }, isHighlight ?: false
    )
