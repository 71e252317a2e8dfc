/*
 * Passes each payload on to the wrapped collector as its firstTitlesOrdered list.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.domain.book.BookAgreementConfirmPayload
import kotlinx.coroutines.flow.FlowCollector

class ActiveTitlesCollector(
  private val collector: FlowCollector<List<String>>
) : FlowCollector<BookAgreementConfirmPayload> {

  override suspend fun emit(value: BookAgreementConfirmPayload) {
    // A null title list is sent as an empty list, never skipped.
    collector.emit(value.firstTitlesOrdered.orEmpty())
  }
}
