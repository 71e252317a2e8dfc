/*
 * Fetches ancillary offers for a booking through the repository as a use case, returning null
 * whenever the repository query throws.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.api.eye.model.flight.GetAncillaryRequest
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryResult
import com.melrefen.airlines.data.repo.book.BookGetAncillaryRepo
import com.melrefen.airlines.domain.ResultUseCase

class BookGetAncillaryCase(
  private val bookRepository: BookGetAncillaryRepo
) : ResultUseCase<BookGetAncillaryCase.Params, GetAncillaryResult?>() {
  override suspend fun doWork(params: Params): GetAncillaryResult? {
    return try {
      bookRepository.queryAncillary(params.request)
    } catch (e: Throwable) {
      // The caught exception is discarded, so callers get no failure detail, only null.
      null
    }
  }

  data class Params(val request: GetAncillaryRequest)
}
