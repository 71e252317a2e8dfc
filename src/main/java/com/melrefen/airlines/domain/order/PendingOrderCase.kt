/*
 * Exposes the first pending-payment order as a Flow of Result<PayNotice>. An Rx Observable,
 * created lazily, queries OrderRepo. The Observable is converted to a Flow, and each successful
 * item is wrapped in a PayNotice.
 */
package com.melrefen.airlines.domain.order

import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.repo.order.OrderRepo
import com.melrefen.airlines.model.pay.PayNotice
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import rx.Observable

class PendingOrderCase @Inject constructor(
    private val orderRepo: OrderRepo,
) {
    fun observePendingOrder(isRefresh: Boolean, source: Source): Flow<Result<PayNotice>> {
        // Only Success is transformed, with its data wrapped in a PayNotice. Loading and Error
        // pass through unchanged.
        return deferPendingOrder(isRefresh, source).asFlow().map {
            when (it) {
                is Result.Loading -> it
                is Result.Success -> Result.Success(PayNotice(it.data))
                is Result.Error -> it
            }
        }
    }

    private fun deferPendingOrder(
        isRefresh: Boolean,
        source: Source,
    ): Observable<QueryTBPayInfo> = Observable.defer {
        // Observable.defer means the query runs again on each subscription. runBlocking blocks the
        // subscribing thread until the suspend query returns.
        runBlocking {
            try {
                // Only the first element is used. If there is none, the Observable errors with a
                // fixed message instead of completing empty.
                orderRepo.queryPendingOrder(isRefresh, source).firstOrNull()?.run {
                    Observable.just(this)
                } ?: Observable.error(Throwable("未查询到待支付订单"))
            } catch (e: Throwable) {
                // Any failure from the query is turned into an Observable error rather than being
                // thrown to the subscriber.
                Observable.error(e)
            }
        }
    }
}
