/*
 * Flattens an order's trip items into one heterogeneous list for a trip-detail adapter. Each trip
 * becomes a BookFlightSeg header, optionally followed by its own nodes, and then a blank spacer. A
 * closing "Last" header ends the list. Flight nodes are given the CMS content first, and whether
 * the order is multi-trip decides which segments start collapsed.
 */
package com.melrefen.airlines.domain.order

import android.content.Context
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.domain.flight.FlightOrderSegInfoCase
import com.melrefen.airlines.domain.flight.GetTrainHelpCmsCase
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.book.BookFlightSeg
import com.melrefen.airlines.ui.flight.detailmile.FlightBlankItem
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewItem
import com.melrefen.airlines.ui.flight.detailmile.FlightTimeTipItem

class OrderTripDetailCase(
    private val context: Context,
    private val flightOrderSegInfoCase: FlightOrderSegInfoCase,
) {
    /**
     * The result mixes BookFlightSeg, node items and FlightBlankItem, so it is typed List<Any>.
     * Element order is the display order.
     */
    fun buildSegments(
        info: OrderInfo,
        cmsInfo: CmsInfo?,
        cmsInfoBottom: CmsInfo?,
        cmsInfoSide: CmsInfo?,
    ): List<Any> {
        val items = mutableListOf<Any>()
        // When viewTripItems is null, nothing is added and an empty list is returned.
        info.viewTripItems?.let { tripItems ->
            val isSingle = tripItems.size == 1
            // A single MULTI_TRIP item is enough to mark the whole order as multi-trip. That makes
            // every segment collapsible and collapses the later segments.
            val multiTrip = tripItems.find {
                it.tripType == TripType.MULTI_TRIP
            } != null
            tripItems.forEachIndexed { index, item ->
                val detailNodes = item.detailNodes.filterIsInstance<FlightNodeViewItem>()
                detailNodes.forEach {
                    it.cmsInfo = cmsInfo
                    it.cmsInfoBottom = cmsInfoBottom
                    // The side CMS is matched per node from its union type and airline, so nodes
                    // in one trip can get different side content.
                    it.cmsInfoSide = GetTrainHelpCmsCase.matchTrainHelpCms(
                        cmsInfo = cmsInfoSide,
                        flightType = it.flightNode.unionType,
                        flightNumber = it.flightNode.plane?.airline
                    )
                }
                val lastDetailNode = detailNodes.last()
                val firstDetailNode = detailNodes.first()
                val place = firstDetailNode.flightNode.place

                // Time-tip items are kept out of the segment's nodes, but every other node type
                // stays. This includes nodes that are not FlightNodeViewItem.
                val filterNodes = item.detailNodes.filterNot {
                    it is FlightTimeTipItem
                }
                BookFlightSeg(
                    segIndex = index,
                    segLabel = when (item.tripType) {
                        TripType.ROUND_TRIP_GO -> context.getString(R.string.ticket_book__go)
                        TripType.ROUND_TRIP_BACK -> context.getString(R.string.ticket_book__back)
                        else -> null
                    },
                    segInfo = flightOrderSegInfoCase.formatSegmentHeader(
                        place.date.orEmpty(),
                        item.durationText
                    ),
                    flightNodes = filterNodes,
                    canCollapse = multiTrip
                ).apply {
                    // The segment header precedes its own nodes in the list
                    items += this
                    // The first segment is always expanded and its nodes follow it. posType is
                    // "Only" for a one-trip order and "First" otherwise.
                    if (index == 0) {
                        // 去程 or 单程
                        isExpand = true
                        items.addAll(flightNodes)
                        posType = if (isSingle) "Only" else "First"
                    } else {
                        // 多程或者回程
                        if (multiTrip) {
                            // 多程：默认收起
                            isExpand = false
                        } else {
                            // For non-multi-trip orders such as a round trip, the return leg is
                            // expanded and its nodes are added inline.
                            isExpand = true
                            items.addAll(flightNodes)
                        }

                        // Every segment after the first is "Middle", including the final one. For
                        // example, with three multi-trip items the list is seg0 First, its nodes,
                        // blank, seg1 Middle, blank, seg2 Middle, blank, then Last.
                        posType = "Middle"
                    }
                }
                // A spacer follows each segment, whether it is expanded or collapsed.
                items += FlightBlankItem()
            }
            // The trailing header uses segIndex equal to tripItems.size, one past the last real
            // segment. For a round trip that index is 2.
            items += BookFlightSeg(segIndex = tripItems.size, posType = "Last")
        }
        return items
    }

    /**
     * Lets the case be called like a function. It delegates unchanged to buildSegments.
     */
    operator fun invoke(
        info: OrderInfo,
        cmsInfo: CmsInfo?,
        cmsInfoBottom: CmsInfo?,
        cmsInfoSide: CmsInfo?,
    ): List<Any> = buildSegments(info, cmsInfo, cmsInfoBottom, cmsInfoSide)
}
