/*
 * This use case books a ticket by calling BookFlightRepo.bookTicket with the request and API
 * source from Params. It switches to the provider's IO dispatcher so the repository call runs off
 * the caller's thread, and it returns the repository result unchanged.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.api.eye.model.book.BookFlightResult
import com.melrefen.airlines.api.model.book.BookTicketRequest2
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.book.BookFlightRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * 预定机票请求
 */
class BookFlightCase @Inject constructor(
    private val repository: BookFlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<BookFlightCase.Params, BookFlightResult>(){


    /**
     * Both fields go to the repository without change.
     */
    data class Params(val request: BookTicketRequest2,val apiSource: ApiSource)
    override suspend fun doWork(params: Params): BookFlightResult {
        return  withContext(dispatcherProvider.io) {
            repository.bookTicket(params.request,params.apiSource)
        }
    }
}
