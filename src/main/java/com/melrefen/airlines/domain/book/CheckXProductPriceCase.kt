package com.melrefen.airlines.domain.book

import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceRequest
import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceResult
import com.melrefen.airlines.data.repo.book.BookGetXProductRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class CheckXProductPriceCase @Inject constructor(
    private val repo: BookGetXProductRepo
) : ResultUseCase<CheckXProductPriceCase.Params, CheckXProductPriceResult?>() {

    /**
     * Cancellation is rethrown; any other throwable from the repo becomes null, so callers cannot tell a
     * failure from an absent result.
     */
    override suspend fun doWork(params: Params): CheckXProductPriceResult? {
        return try {
            repo.checkXProductPrice(params.request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    data class Params(
        val request: CheckXProductPriceRequest
    )
}
