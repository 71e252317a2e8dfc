/*
 * Queries ancillary services through BookGetAncillaryRepo. doWork turns any Throwable from the
 * repository into a null result, so callers see a failure only as null. The call runs on the
 * caller's coroutine context, with no dispatcher switch.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.api.eye.model.flight.GetAncillaryRequest
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryResult
import com.melrefen.airlines.data.repo.book.BookGetAncillaryRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject

/**
 * 查询增值服务，失败时返回null
 */
class BookGetAncillaryCase @Inject constructor(
    private val repo: BookGetAncillaryRepo
) : ResultUseCase<BookGetAncillaryCase.Params, GetAncillaryResult?>() {

    data class Params(
        val request: GetAncillaryRequest
    )

    override suspend fun doWork(params: Params): GetAncillaryResult? {
        return try {
            repo.queryAncillary(
                request = params.request
            )
        } catch (throwable: Throwable) {
            null
        }
    }
}
