/*
 * For each non-null process info, relays every service list from model.bookServicesCase; null
 * values emit nothing.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.ui.flight.book.DynamicServiceBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class TicketServicesCollector(
  private val collector: FlowCollector<List<DynamicServiceBean>>,
  private val model: BookMileFlightViewModel
) : FlowCollector<TicketProcessInfo?> {

  override suspend fun emit(value: TicketProcessInfo?) {
    value?.let {
      val servicesFlow = model.bookServicesCase(it)
      // Suspends until this services flow completes, and only then is the next upstream value
      // taken.
      collector.emitAll(servicesFlow)
    }
  }
}
