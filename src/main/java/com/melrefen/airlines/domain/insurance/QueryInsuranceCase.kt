/*
 * Runs an insurance query as a use case. doWork passes the request and its ApiSource to
 * InsuranceRepoV2.fetchInsurance and turns the response into a Result: Success holding the
 * response data, or Error holding whatever was thrown.
 */
package com.melrefen.airlines.domain.insurance

import com.melrefen.airlines.api.model.insurance.InsuranceRequest
import com.melrefen.airlines.api.model.insurance.InsurancesInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.insurance.InsuranceRepoV2
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject

class QueryInsuranceCase @Inject constructor(private val repo: InsuranceRepoV2) :
    ResultUseCase<QueryInsuranceCase.Params, Result<InsurancesInfo>>() {
    data class Params(val request: InsuranceRequest, val apiSource: ApiSource)

    override suspend fun doWork(params: Params): Result<InsurancesInfo> {
        return try {
            val response = repo.fetchInsurance(params.request, params.apiSource)
            // If the response has null data, an ApiThrowable carrying the whole response is
            // thrown. The catch below then reports it as Result.Error, the same as a failed fetch.
            val data = response.data ?: throw ApiThrowable(response, "", null)
            data.let { Result.Success(it) }
        } catch (t: Throwable) {
            Result.Error(t.message, t)
        }
    }
}
