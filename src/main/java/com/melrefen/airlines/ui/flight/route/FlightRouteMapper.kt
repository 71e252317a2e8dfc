/*
 * Converts flight data from two itinerary shapes into a FlightRouteUiModel made of a formatted
 * total duration plus an ordered list of stop and transfer nodes. buildFromSegments walks a list
 * of segments, and fromLegacyItinerary hands the legacy itinerary's segments to it.
 * buildFromItinerary walks one flat node list instead. Both builders pick text with firstNonBlank,
 * format durations through DurationFormatter and run city names through sanitizeCityName before
 * AirportDisplay. Nothing is kept between calls.
 */
package com.melrefen.airlines.ui.flight.route

import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.common.utils.DurationFormatter
import com.melrefen.airlines.common.utils.sanitizeCityName
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.domain.airport.AirportDisplay

object FlightRouteMapper {
    // Stops come from each segment's flight nodes, transfers from the segment's transit info.
    @JvmStatic
    fun buildFromSegments(
        segments: List<FlightSeg>?,
        duration: String?,
    ): FlightRouteUiModel {
        // Within each segment its stops are added first and then its transfer, so segment one's
        // transfer comes before segment two's stops.
        val nodes = mutableListOf<FlightRouteNodeUiModel>()

        // A null segment list gives no nodes, which toPresentation shows as Direct.
        segments.orEmpty().forEach { segment ->
            segment.flightNodes.forEach { node ->
                if (node.type == "stop") {
                    nodes += FlightRouteNodeUiModel(
                        type = FlightRouteNodeType.STOP,
                        city = formatPlace(node.place.airCode, node.place.cityName),
                        stayDuration = formatDuration(
                            firstNonBlank(node.stopTimeText, node.place.stopoverTime),
                        ),
                    )
                }
            }

            // Each segment adds at most one transfer, and only when it has transit info.
            segment.transitInfo?.let { transitInfo ->
                nodes += FlightRouteNodeUiModel(
                    type = FlightRouteNodeType.TRANSFER,
                    city = formatPlace(transitInfo.airCode, transitInfo.location),
                    stayDuration = formatDuration(transitInfo.time),
                    isOffsiteTransfer = transitInfo.isOffsite,
                )
            }
        }

        return FlightRouteUiModel(
            totalDuration = formatDuration(duration),
            nodes = nodes.toList(),
        )
    }

    /**
     * Both total and stay durations go through this single call.
     */
    fun formatDuration(duration: String?): String? = DurationFormatter.parseDuration(duration)

    /**
     * Returns the first value that is neither null nor blank, or null if none is; for example ("",
     * "2h") gives "2h".
     */
    fun firstNonBlank(vararg values: String?): String? =
        values.firstOrNull { !it.isNullOrBlank() }

    fun formatPlace(
        airCode: String?,
        cityName: String?,
    ): String? {
        val normalizedCityName = cityName?.let(::sanitizeCityName)
        // A null airport code becomes an empty string and no airport name is passed. A blank
        // result turns into null, so city is null rather than empty.
        return AirportDisplay.formatCityAirportNameWithSuffix(airCode.orEmpty(), normalizedCityName, null)
            .ifBlank { null }
    }

    // Stop nodes become stops; "lc" nodes of the "dst" kind become transfers.
    fun buildFromItinerary(itinerary: AirItinerary): FlightRouteUiModel {
        // mapNotNull keeps the node order and drops every node that is neither a stop nor an
        // "lc"/"dst" node.
        val nodes = itinerary.flightNodes.mapNotNull { node ->
            when {
                node.type == "stop" ->
                    FlightRouteNodeUiModel(
                        type = FlightRouteNodeType.STOP,
                        city = AirportDisplay.formatCityAirportNameWithSuffix(
                            node.place.airCode,
                            node.place.cityName?.let(::sanitizeCityName),
                            node.place.name,
                        ),
                        stayDuration = formatDuration(
                            firstNonBlank(
                                node.durationText,
                                node.stopoverTime,
                            ),
                        ),
                    )

                // Both checks are needed: an "lc" node with any other lcType is dropped.
                node.type == "lc" &&
                    node.lcType == "dst" ->
                    FlightRouteNodeUiModel(
                        type = FlightRouteNodeType.TRANSFER,
                        city = AirportDisplay.formatCityAirportNameWithSuffix(
                            node.place.airCode,
                            node.place.cityName?.let(::sanitizeCityName),
                            node.place.name,
                        ),
                        stayDuration = formatDuration(node.durationText),
                        isOffsiteTransfer = node.isWideAirPort,
                    )

                else -> null
            }
        }

        return FlightRouteUiModel(
            totalDuration = formatDuration(
                firstNonBlank(
                    itinerary.duration,
                    itinerary.durationCN,
                ),
            ),
            nodes = nodes,
        )
    }

    /**
     * The full name tells this legacy type apart from the imported AirItinerary, which has the
     * same simple name.
     */
    fun fromLegacyItinerary(itinerary: com.melrefen.airlines.model.flight.AirItinerary): FlightRouteUiModel {
        return buildFromSegments(
            segments = itinerary.flightSegs,
            duration = itinerary.duration,
        )
    }
}
