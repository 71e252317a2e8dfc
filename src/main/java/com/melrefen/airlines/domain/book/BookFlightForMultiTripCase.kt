/*
 * Places a multi-trip booking: doWork runs repo.bookMultiTrip with the request on the IO
 * dispatcher and returns the repository's String result through ResultUseCase.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.api.model.book.BookMultiTripRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.book.BookFlightRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

// 多段行程下单
class BookFlightForMultiTripCase @Inject constructor(
    private val repo: BookFlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<BookFlightForMultiTripCase.Params, String>() {

    data class Params(
        val request: BookMultiTripRequest,
        val apiSource: ApiSource,
    )

    override suspend fun doWork(params: Params): String {
        /**
         * withContext moves the repository call onto the IO dispatcher and resumes the caller
         * afterwards. Exceptions from bookMultiTrip are not caught here and leave doWork.
         */
        return withContext(dispatcherProvider.io) {
            repo.bookMultiTrip(params.request)
        }
    }
}
