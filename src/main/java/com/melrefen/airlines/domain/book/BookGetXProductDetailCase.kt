/*
 * Fetches XProduct detail through BookGetXProductRepo, the same repository used for the search.
 * doWork catches any Throwable and returns null instead, so a failed query reaches callers only as
 * null.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.api.eye.model.flight.GetXProductDetailRequest
import com.melrefen.airlines.api.eye.model.flight.GetXProductDetailResult
import com.melrefen.airlines.data.repo.book.BookGetXProductRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject

/**
 * 查询XProduct产品详情，失败时返回null
 */
class BookGetXProductDetailCase @Inject constructor(
    private val repo: BookGetXProductRepo
) : ResultUseCase<BookGetXProductDetailCase.Params, GetXProductDetailResult?>() {

    data class Params(
        val request: GetXProductDetailRequest
    )

    override suspend fun doWork(params: Params): GetXProductDetailResult? {
        return try {
            repo.queryXProductDetail(
                request = params.request
            )
        } catch (throwable: Throwable) {
            null
        }
    }
}
