/*
 * Thin facade that forwards payment notifications and status updates to PayHnaDataSource and
 * returns its Boolean results unchanged.
 */
package com.melrefen.airlines.data.repo.pay

import javax.inject.Inject

class PayRepo @Inject constructor(
    private val payHnaDataSource: PayHnaDataSource
) {

    suspend fun notifyPayResult(success: Boolean) = payHnaDataSource.notifyPayResult(success)

    suspend fun updatePayStatus(orderNo: String, status: Boolean) =
        payHnaDataSource.updatePayStatus(orderNo, status)
}
