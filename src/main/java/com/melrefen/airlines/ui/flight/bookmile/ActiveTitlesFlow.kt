/*
 * Cold flow that maps a payload flow to title lists, one per upstream payload, by wrapping each
 * collector in ActiveTitlesCollector.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.domain.book.BookAgreementConfirmPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveTitlesFlow(
  private val source: Flow<BookAgreementConfirmPayload>
) : Flow<List<String>> {

  override suspend fun collect(collector: FlowCollector<List<String>>) {
    source.collect(ActiveTitlesCollector(collector))
  }
}
