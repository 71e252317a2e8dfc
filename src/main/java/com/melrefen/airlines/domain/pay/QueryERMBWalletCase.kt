/*
 * Queries the wallet list for a given Source through the injected data source and turns the
 * outcome into a Result, so callers get either the response data or an error message instead of an
 * exception.
 */
package com.melrefen.airlines.domain.pay

import com.melrefen.airlines.api.eye.model.pay.ERMBWalletResult
import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.repo.pay.QueryERMBWalletDataSource
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class QueryERMBWalletCase @Inject constructor(private val dataSource: QueryERMBWalletDataSource) :
    ResultUseCase<Source, Result<ERMBWalletResult>>() {

    data class Params(val source: PayToPayRequest)

    /**
     * Any Throwable from the wallet query, except cancellation which is rethrown, becomes Result.Error
     * carrying the messageOrDefault text.
     */
    override suspend fun doWork(source: Source): Result<ERMBWalletResult> {
        return try {
            val response = dataSource.queryERMBWalletList(source)
            // A null data field makes the !! throw NullPointerException, which the Throwable
            // branch below turns into Result.Error rather than Success.
            Result.Success(response.data!!)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            Result.Error(throwable.messageOrDefault())
        }
    }
}
