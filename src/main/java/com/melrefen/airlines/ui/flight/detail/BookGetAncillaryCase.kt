package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.api.eye.model.flight.GetAncillaryRequest
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryResult
import com.melrefen.airlines.data.repo.book.BookRepository
import com.melrefen.airlines.domain.ResultUseCase

class BookGetAncillaryCase(
  private val bookRepository: BookRepository
) : ResultUseCase<BookGetAncillaryCase.Params, GetAncillaryResult?>() {
  override suspend fun doWork(params: Params): GetAncillaryResult? {
    return try {
      bookRepository.getAncillary(params.request)
    } catch (e: Throwable) {
      null
    }
  }

  data class Params(val request: GetAncillaryRequest)
}
