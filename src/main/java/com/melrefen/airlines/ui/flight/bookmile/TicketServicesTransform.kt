/*
 * Collects the info flow into this receiver collector through TicketServicesCollector, returning
 * only after the info flow completes.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.ui.flight.book.DynamicServiceBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<DynamicServiceBean>>.transformTicketServices(
  flow: Flow<TicketProcessInfo?>,
  model: BookMileFlightViewModel
) {
  flow.collect(TicketServicesCollector(this, model))
}
