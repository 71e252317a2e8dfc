/*
 * Books a mile ticket by handing the request to the repository on the IO dispatcher and returning
 * the repository's string result.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.api.model.book.JifenBookTicketRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.book.BookFlightRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

class BookMileFlightCase @Inject constructor(
    private val repo: BookFlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<BookMileFlightCase.Params, String>() {
    data class Params(
        val request: JifenBookTicketRequest,
        val apiSource: ApiSource,
    )

    override suspend fun doWork(params: Params): String {
        /**
         * Suspends the caller until the repository call returns on the IO dispatcher; any
         * exception it throws propagates out of doWork.
         */
        return withContext(dispatcherProvider.io) {
            repo.bookJifenTicket(params.request)
        }
    }
}
