/*
 * Forwards the request to the data source and unwraps the response's data into a Success. A null
 * response, null data or a thrown exception each map to an Error tagged with
 * ERROR_CODE_API_FAILURE.
 */
package com.melrefen.airlines.domain.pay

import com.melrefen.airlines.api.eye.model.pay.QueryAvailableRequest
import com.melrefen.airlines.api.eye.model.pay.QueryAvailableResult
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.repo.pay.QueryAvailableDataSource
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject

/**
 * 快捷支付列表接口
 */
class QueryAvailableCase @Inject constructor(
    private val dataSource: QueryAvailableDataSource
) : ResultUseCase<QueryAvailableRequest, Result<QueryAvailableResult?>>() {

    companion object {
        /**
         * Both failure paths share this code, so a caller checking errorCode sees one value for
         * either cause.
         */
        const val ERROR_CODE_API_FAILURE = "ERROR_CODE_API_FAILURE"
    }

    /**
     * The request type itself serves as params, with no Params wrapper, unlike PayToPayCase.
     */
    override suspend fun doWork(params: QueryAvailableRequest): Result<QueryAvailableResult?> =
        try {
            val response = dataSource.queryAvailable(params)
            // For example, a response whose data is null skips the let block and yields the
            // "return data is null" Error.
            response?.data?.let { data ->
                Result.Success(data)
            } ?: Result.Error("return data is null", errorCode = ERROR_CODE_API_FAILURE)
        } catch (throwable: Throwable) {
            // Exceptions become an Error with the same code instead of propagating.
            Result.Error(throwable = throwable, errorCode = ERROR_CODE_API_FAILURE)
        }
}
