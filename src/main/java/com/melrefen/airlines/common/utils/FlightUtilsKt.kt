/*
 * Turns flight segment and node lists into display text for stops, transits and ground-transport
 * legs, and finds a priced segment by trip type. Two node models are handled: the mile-API
 * `FlightSeg`/`FlightNode` and the data-layer `FlightDataNode`. For data nodes, `countTransits`
 * counts "org" nodes; `hasMultipleTransits` and `buildTransitSummary` use that count, and
 * `buildStopDescription` uses it to choose between the summary and the per-node detail from
 * `stopNodeDetailText`. The functions keep no state and build their text from string resources
 * through `Utils.getString`.
 */
@file:JvmName("FlightUtilsKt")

package com.melrefen.airlines.common.utils

import com.melrefen.airlines.api.model.book.FlightSegInfo
import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.api.model.mile.FlightNode
import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.isRoundTripBack
import com.melrefen.airlines.domain.airport.AirportDisplay
import com.zalnolia.hnairlib.utils.Utils
import wendu.dsbridge.R
import com.melrefen.airlines.data.model.flight.FlightNode as FlightDataNode

// 由 + 连接的英文单词，如 "ABC+DEF"
private val ENGLISH_PLUS_PATTERN = "([A-Za-z]+(\\+))+([A-Za-z]+)$".toRegex()


// 计算某一段航线中的过站节点

fun buildStopAndTransitText(segs: List<FlightSeg>): String {
    // Within each segment, stop names are added before that segment's transit city, and every
    // entry after the first is preceded by a comma.
    val stringBuilder = StringBuilder()
    segs.forEach { seg ->
        seg.flightNodes.forEach { flightNode ->
            if ("stop" == flightNode.type) {
                if (stringBuilder.isNotEmpty()) stringBuilder.append(",")
                val stopPlace = flightNode.place
                stringBuilder.append(
                    AirportDisplay.formatAirportNameWithFallback(
                        stopPlace.airCode,
                        stopPlace.cityName,
                        stopPlace.displayName
                    )
                )
            }
        }
        val transitInfo = seg.transitInfo
        if (transitInfo != null) {
            if (stringBuilder.isNotEmpty()) stringBuilder.append(",")
            stringBuilder.append(
                AirportDisplay.formatCityAirportName(
                    transitInfo.airCode.orEmpty(),
                    transitInfo.location
                )
            )
            // An offsite transit ends the whole call at once: the offsite string is returned
            // alone, and names gathered so far and any later segments are dropped.
            if (transitInfo.isOffsite) {
                return Utils.getString(R.string.exist_offsite_transit)
            }
        }
    }
    return stringBuilder.toString()
}

// 统计经停和中转次数
fun buildStopTransitSummary(segs: List<FlightSeg>): String {
    // For example, 2 stops and 1 transit give "2" + count_stop_over + space_pipe_space +
    // one_transit, and no stops or transits give "". A count of exactly 1 uses its own string
    // instead of a number.
    val stringBuilder = StringBuilder()
    var stops = 0
    var transits = 0
    segs.forEach { seg ->
        seg.flightNodes.forEach { node ->
            if ("stop" == node.type) {
                stops++
            }
        }
        if (seg.transitInfo != null) {
            transits++
        }
    }
    // 经停信息
    if (stops > 1) {
        stringBuilder.append(stops).append(Utils.getString(R.string.count_stop_over))
    } else if (stops == 1) {
        stringBuilder.append(Utils.getString(R.string.one_stop))
    }
    // 中转信息, 在与经停之间用|分割
    if (transits > 1) {
        // The separator goes in only when stop text is already present, so a transit-only result
        // has no leading pipe.
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.append(Utils.getString(R.string.space_pipe_space))
        }
        stringBuilder.append(transits)
            .append(Utils.getString(R.string.count_transit_over))
    } else if (transits == 1) {
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.append(Utils.getString(R.string.space_pipe_space))
        }
        stringBuilder.append(Utils.getString(R.string.one_transit))
    }

    return stringBuilder.toString()
}

// 构建经停中转说明
fun buildStopDescription(flightNodes: List<FlightDataNode>): String {
    // Two or more "org" nodes give the count summary; otherwise the stop and "dst" transit nodes
    // are listed one by one.
    return if (hasMultipleTransits(flightNodes)) {
        // 多次中转展示中转次数
        buildTransitSummary(flightNodes)
    } else {
        // 否则展示经停中转明细
        stopNodeDetailText(flightNodes)
    }
}

//是否存在多次中转
fun hasMultipleTransits(stopNodes: List<FlightDataNode>): Boolean {
    return countTransits(stopNodes) >= 2
}

//构建中转次数标题
fun buildTransitSummary(stopNodes: List<FlightDataNode>): String {
    val space = Utils.getString(R.string.space_pipe_space)
    val builder = StringBuilder()
    val transitCount = countTransits(stopNodes)
    // The count is followed by literal text, not a resource. The offsite and stop markers are each
    // appended at most once, and only when at least one node qualifies.
    builder.append(transitCount).append("次中转")
    val offsiteTransit = stopNodes.firstOrNull { it.isWideAirPort }
    val stop = stopNodes.firstOrNull { "stop" == it.type }
    offsiteTransit?.let {
        builder.append(space).append(Utils.getString(R.string.offsite_transit))
    }
    stop?.let { builder.append(space).append(Utils.getString(R.string.stop_over)) }
    return builder.toString()
}

//构建经停中转描述，各节点之间以 | 分隔
fun stopNodeDetailText(stopNodes: List<FlightDataNode>): String {
    val space = Utils.getString(R.string.space_pipe_space)
    return stopNodes.asSequence()
        .filter {
            // Transits are shown at their "lc" node whose lcType is "dst", while `countTransits`
            // counts "org" nodes.
            it.type == "stop" || ("lc" == it.type && "dst" == it.lcType)
        }.joinToString(separator = space) { node ->
            val airportName = AirportDisplay.formatAirportNameWithFallback(
                node.place.airCode,
                node.place.cityName?.let(::sanitizeCityName),
                node.place.name
            )
            // The stop check comes first, so a stop node gets stop_over even when `isWideAirPort`
            // is set.
            val suffix = when {
                node.type == "stop" -> R.string.stop_over
                node.isWideAirPort -> R.string.offsite_transit
                else -> R.string.transit
            }
            airportName + Utils.getString(suffix)
        }
}

/** 是否为 lcType 为 org 的节点 */
fun isOrgLcNode(node: FlightDataNode): Boolean =
    node.lcType == "org"

//统计 lcType 为 org 的节点数，即中转次数
fun countTransits(stopNodes: List<FlightDataNode>): Int {
    if (stopNodes.isEmpty()) return 0
    var transits = 0
    stopNodes.forEach {
        if (isOrgLcNode(it)) {
            transits++
        }
    }
    return transits
}

//拼接火车和汽车文案
fun buildGroundTransportText(flightNodes: List<FlightNode>): String {
    // Train and bus text are each added at most once, in order of first appearance: nodes BUS,
    // TRN, BUS give the bus text followed by the train text. The same logic runs on data nodes in
    // the next function.
    val stringBuilder = StringBuilder()
    var hasTrain = false
    var hasBus = false
    flightNodes.forEach { flightNode ->
        if ("TRN" == flightNode.unionType) {
            if (!hasTrain) {
                hasTrain = true
                stringBuilder.append(Utils.getString(R.string.ticket_book__query_result__plane_trn))
            }
        } else if ("BUS" == flightNode.unionType) {
            if (!hasBus) {
                hasBus = true
                stringBuilder.append(Utils.getString(R.string.ticket_book__query_result__plane_bus))
            }
        }
    }
    return stringBuilder.toString()
}

//拼接火车和汽车文案
fun buildGroundTransportFlightText(flightNodes: List<FlightDataNode>): String {
    val stringBuilder = StringBuilder()
    var hasTrain = false
    var hasBus = false
    flightNodes.forEach { flightNode ->
        if ("TRN" == flightNode.unionType) {
            if (!hasTrain) {
                hasTrain = true
                stringBuilder.append(Utils.getString(R.string.ticket_book__query_result__plane_trn))
            }
        } else if ("BUS" == flightNode.unionType) {
            if (!hasBus) {
                hasBus = true
                stringBuilder.append(Utils.getString(R.string.ticket_book__query_result__plane_bus))
            }
        }
    }
    return stringBuilder.toString()
}

fun FlightDataNode.isStop(): Boolean = type == "stop"

/**
 * Null, blank, "-" and "--" count as empty; "---" does not.
 */
fun isBlankOrDash(s: String?): Boolean {
    return s.isNullOrBlank() || s == "--" || s == "-"
}

/**
 * A name made only of letters joined by "+", such as "AB+C+D", becomes empty, so the formatter
 * falls back to another field. "ABC" has no "+" and is kept, as is any name containing
 * non-letters.
 */
fun sanitizeCityName(raw: String): String =
    if (ENGLISH_PLUS_PATTERN.matches(raw)) "" else raw

//根据行程类型找到航班信息
fun VerifyPriceInfo.findSegInfoByTripType(tripType: TripType): FlightSegInfo? {
    //单程或是去程 odRph 都是 1
    val odRph = when {
        // The go check runs first, so a type matching both gets "1". Any other trip type, or null
        // `segs`, gives null.
        tripType.isOneWayOrRoundTripGo() -> "1"
        tripType.isRoundTripBack() -> "2"
        else -> null
    }
    if (odRph == null) return null
    return segs?.find { it.odRph == odRph }
}
