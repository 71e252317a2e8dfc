/*
 * Attaches flight-status records from the flow to each flight node in the current order's
 * outbound, return and per-segment trip items, matching by flight number and local date.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewItem
import kotlinx.coroutines.flow.FlowCollector

internal class AirNetCollector(
    private val viewModel: PayOrderViewModel,
) : FlowCollector<List<AirNet?>> {
    override suspend fun emit(value: List<AirNet?>) {
        // orderInfoFlow is read when each list arrives; if it holds no order, nothing is updated.
        viewModel.orderInfoFlow.value?.getGoViewTripItem()?.detailNodes
            ?.forEach { viewItem ->
                if (viewItem is FlightNodeViewItem) {
                    // find takes the first record whose flightNo equals the node's fltNo and whose
                    // datoplocal equals the node's place date, and gives null when none does, so
                    // each emission replaces the previous airNet.
                    viewItem.airNet = value.find { airNet ->
                        airNet?.flightNo == viewItem.flightNode.plane?.fltNo && airNet?.datoplocal == viewItem.flightNode.place.date
                    }
                }
            }
        viewModel.orderInfoFlow.value?.getBackViewTripItem()?.detailNodes
            ?.forEach { viewItem ->
                if (viewItem is FlightNodeViewItem) {
                    viewItem.airNet = value.find { airNet ->
                        airNet?.flightNo == viewItem.flightNode.plane?.fltNo && airNet?.datoplocal == viewItem.flightNode.place.date
                    }
                }
            }
        viewModel.orderInfoFlow.value?.getViewTripItems()?.forEach { singleTrip ->
            singleTrip.detailNodes?.forEach { viewItem ->
                if (viewItem is FlightNodeViewItem) {
                    viewItem.airNet = value.find { airNet ->
                        airNet?.flightNo == viewItem.flightNode.plane?.fltNo && airNet?.datoplocal == viewItem.flightNode.place.date
                    }
                }
            }
        }
    }
}
