/*
 * Reports a payment outcome to the server by running up to two repository calls concurrently on
 * the IO dispatcher. Requests whose apiSource is EYE make no call, and mile payments only send the
 * result notification. Failures of either call are swallowed, so execute returns normally either
 * way.
 */
package com.melrefen.airlines.domain.pay

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.pay.PayRepo
import com.melrefen.airlines.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 向服务端更新支付状态
 */
class UpdatePayStatusCase @Inject constructor(
    private val payRepo: PayRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase<UpdatePayStatusCase.Params>() {

    data class Params(
        val orderNo: String,
        val isMile: Boolean,
        val paySuccess: Boolean,
        val apiSource: ApiSource?
    )

    override suspend fun execute(params: Params) {
        params.run {
            if (apiSource == ApiSource.EYE) return@run

            // withContext does not return until every async started inside it has completed.
            withContext(dispatcherProvider.io) {
                // Null here marks that the status update was not launched for a mile payment.
                val updatePayStatusDeferred = if (!params.isMile) {
                    async { runCatching { payRepo.updatePayStatus(orderNo, paySuccess) } }
                } else {
                    null
                }
                val notifyPayResultDeferred = async { runCatching { payRepo.notifyPayResult(paySuccess) } }
                // 对两个接口的错误都不关心
                runCatching {
                    notifyPayResultDeferred.await()
                }

                if (updatePayStatusDeferred == null) {
                    return@withContext
                }
                runCatching {
                    updatePayStatusDeferred.await()
                }
            }
        }
    }
}
