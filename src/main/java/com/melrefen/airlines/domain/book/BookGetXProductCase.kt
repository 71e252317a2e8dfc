/*
 * Runs an XProduct search through BookGetXProductRepo. doWork catches any Throwable and returns
 * null instead, so callers must treat null as "no result" and cannot tell what went wrong.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.api.eye.model.flight.GetXProductRequest
import com.melrefen.airlines.api.eye.model.flight.GetXProductResult
import com.melrefen.airlines.data.repo.book.BookGetXProductRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject

/**
 * 查询XProduct产品，失败时返回null
 */
class BookGetXProductCase @Inject constructor(
    private val repo: BookGetXProductRepo
) : ResultUseCase<BookGetXProductCase.Params, GetXProductResult?>() {

    data class Params(
        val request: GetXProductRequest
    )

    override suspend fun doWork(params: Params): GetXProductResult? {
        return try {
            repo.queryXProductSearch(request = params.request)
        } catch (throwable: Throwable) {
            null
        }
    }
}
