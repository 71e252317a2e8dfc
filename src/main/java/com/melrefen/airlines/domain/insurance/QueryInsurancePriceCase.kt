/*
 * Fetches insurance prices for a request through InsuranceRepoV2.fetchPrice and wraps the outcome
 * in a Result; its Params carry only the request.
 */
package com.melrefen.airlines.domain.insurance

import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest
import com.melrefen.airlines.api.model.insurance.InsurancesPriceInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.repo.insurance.InsuranceRepoV2
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject

class QueryInsurancePriceCase @Inject constructor(private val repo: InsuranceRepoV2) :
    ResultUseCase<QueryInsurancePriceCase.Params, Result<InsurancesPriceInfo>>() {
    data class Params(
        val request: InsurancePriceRequest
    )

    override suspend fun doWork(params: Params): Result<InsurancesPriceInfo> {
        return try {
            val response = repo.fetchPrice(params.request)
            // Null data becomes an ApiThrowable built from the response, which the catch turns
            // into Result.Error with that throwable's message.
            val data = response.data ?: throw ApiThrowable(response, "", null)
            data.let { Result.Success(it) }
        } catch (t: Throwable) {
            // Any Throwable from the fetch ends up here, so doWork returns an Error result instead
            // of throwing.
            Result.Error(t.message, t)
        }
    }
}
