/*
 * Runs a book check for travel tips and returns its messages, falling back to an empty list on any
 * failure except coroutine cancellation.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.book.BookCheckRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class BookCheckTipsCase @Inject constructor(
    private val bookCheckRepo: BookCheckRepo
) : ResultUseCase<BookCheckTipsCase.Params, List<CheckMessage>>() {

    override suspend fun doWork(params: Params): List<CheckMessage> {
        // apply changes the caller's own request object, so its type remains "travelTips" after
        // this call.
        val request = params.bookCheckRequest.apply {
            type = "travelTips"
        }

        return runCatching {
            bookCheckRepo.check(request, params.apiSource)
        }.getOrElse {
            // Cancellation is rethrown so the coroutine still stops rather than being swallowed by
            // runCatching.
            if (it is CancellationException) throw it
            emptyList()
        }
    }

    data class Params(
        val apiSource: ApiSource,
        val bookCheckRequest: BookCheckRequest,
    )
}
