package com.melrefen.airlines.domain.book

import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceRequest
import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceResult
import com.melrefen.airlines.data.repo.book.BookGetXProductRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject

class CheckXProductPriceCase @Inject constructor(
    private val repo: BookGetXProductRepo
) : ResultUseCase<CheckXProductPriceCase.Params, CheckXProductPriceResult?>() {

    /**
     * Any throwable from the repo, cancellation included, becomes null, so callers cannot tell a
     * failure from an absent result.
     */
    override suspend fun doWork(params: Params): CheckXProductPriceResult? {
        return try {
            repo.checkXProductPrice(params.request)
        } catch (e: Throwable) {
            null
        }
    }

    data class Params(
        val request: CheckXProductPriceRequest
    )
}
