/*
 * For each non-null process info, relays every list from model.mileChangeRuleCase.observeRules
 * until that flow ends; null values emit nothing.
 */
package com.melrefen.airlines.ui.flight.bookmile

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class TicketMileRuleCollector(
  private val collector: FlowCollector<List<Any>>,
  private val model: BookMileFlightViewModel
) : FlowCollector<TicketProcessInfo?> {

  override suspend fun emit(value: TicketProcessInfo?) {
    value?.let {
      val mileRuleFlow = model.mileChangeRuleCase.observeRules(it)
      collector.emitAll(mileRuleFlow)
    }
  }
}
