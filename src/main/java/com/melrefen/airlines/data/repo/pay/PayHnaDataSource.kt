/*
 * Reports payment outcomes to the pay API. One call sends a success flag and the other sends an
 * order number with a status, and both return only whether the HTTP status was 2xx.
 */
package com.melrefen.airlines.data.repo.pay

import com.melrefen.airlines.api.PayApiService
import com.melrefen.airlines.api.model.pay.PaymentNotifyRequest
import com.melrefen.airlines.repo.request.UpdatePayStatusRequest
import com.melrefen.airlines.data.withRetry
import javax.inject.Inject

class PayHnaDataSource @Inject constructor(private val apiService: PayApiService) {

    suspend fun notifyPayResult(success: Boolean): Boolean {
        val request = PaymentNotifyRequest().apply {
            this.success = success
            cacheType = 0
        }
        // maxRetries = 1 is passed to withRetry. The result ignores the response body, so a
        // rejected body still yields true.
        return withRetry(maxRetries = 1) {
            apiService.notifyPayResult(request).isSuccessful
        }
    }

    suspend fun updatePayStatus(orderNo: String, status: Boolean): Boolean {
        val request = UpdatePayStatusRequest().apply {
            setOrderNo(orderNo)
            updateStatus(status)
        }

        return withRetry(maxRetries = 1) {
            apiService.updatePayStatus(request).isSuccessful
        }
    }
}
