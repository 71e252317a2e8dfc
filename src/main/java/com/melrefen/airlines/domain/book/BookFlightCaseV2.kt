/*
 * This use case books a flight by calling BookFlightRepo.bookFlight with a BookFlightRequest.
 * BookFlightCase instead calls bookTicket and needs an ApiSource. The call runs inside withContext
 * on the provider's IO dispatcher, and the repository's result is returned as is.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.api.eye.model.book.BookFlightRequest
import com.melrefen.airlines.api.eye.model.book.BookFlightResult
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.book.BookFlightRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * 预定机票请求
 */
class BookFlightCaseV2 @Inject constructor(
    private val repository: BookFlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<BookFlightCaseV2.Params, BookFlightResult>() {

    data class Params(val request: BookFlightRequest)

    override suspend fun doWork(params: Params): BookFlightResult {
        return withContext(dispatcherProvider.io) {
            repository.bookFlight(params.request)
        }
    }
}
