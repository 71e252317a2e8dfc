/*
 * Runs TicketMileRuleCollector over the info flow, emitting rule lists into this receiver
 * collector.
 */
package com.melrefen.airlines.ui.flight.bookmile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<Any>>.transformTicketMileRules(
  flow: Flow<TicketProcessInfo?>,
  model: BookMileFlightViewModel
) {
  flow.collect(TicketMileRuleCollector(this, model))
}
