/*
 * Defines the display forms of a route and picks one through toPresentation. The choice depends on
 * how many nodes there are and how stops and transfers mix.
 */
package com.melrefen.airlines.ui.flight.route

sealed interface FlightRoutePresentation {
    object Direct : FlightRoutePresentation

    data class Single(
        val node: FlightRouteNodeUiModel,
    ) : FlightRoutePresentation

    data class Summary(
        val text: String,
        val hasOffsiteTransfer: Boolean,
    ) : FlightRoutePresentation

    data class ArrowSummary(
        var label: String,
        var hasOffsiteTransfer: Boolean,
    ) : FlightRoutePresentation

    data class Combined(
        val nodes: List<FlightRouteNodeUiModel>,
    ) : FlightRoutePresentation
}

/**
 * The branches are checked in order. Zero nodes gives Direct and one node gives Single. One stop
 * plus one transfer, or two or more transfers, gives Combined. Anything else gives a count
 * Summary.
 */
fun FlightRouteUiModel.toPresentation(): FlightRoutePresentation {
    val stopCount = nodes.count { it.type == FlightRouteNodeType.STOP }
    val transferCount = nodes.count { it.type == FlightRouteNodeType.TRANSFER }

    return when {
        nodes.isEmpty() -> FlightRoutePresentation.Direct

        nodes.size == 1 -> FlightRoutePresentation.Single(nodes.first())

        // The size check keeps out routes with extra nodes. A route with two stops and one
        // transfer falls through to Summary instead.
        stopCount == 1 && transferCount == 1 && nodes.size == 2 -> FlightRoutePresentation.Combined(nodes)

        transferCount >= 2 -> FlightRoutePresentation.Combined(nodes)

        else -> {
            // This branch is reached with at least two nodes and at most one transfer, for example
            // two stops, or two stops and one transfer.
            val stopText = if (stopCount > 0) "${stopCount}次经停" else null
            val transferText = if (transferCount > 0) "${transferCount}次中转" else null

            // The kind of the first node is listed first.
            val summaryText = when {
                // Two stops and one transfer with a transfer first gives the transfer label, then
                // " | ", then the stop label.
                stopText != null && transferText != null ->
                    if (nodes.first().type == FlightRouteNodeType.STOP) {
                        "$stopText | $transferText"
                    } else {
                        "$transferText | $stopText"
                    }

                stopText != null -> stopText
                transferText != null -> transferText
                else -> ""
            }

            FlightRoutePresentation.Summary(
                text = summaryText,
                hasOffsiteTransfer = nodes.any { it.isOffsiteTransfer },
            )
        }
    }
}
