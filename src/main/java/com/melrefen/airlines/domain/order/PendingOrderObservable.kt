/*
 * Returns a lazily created Rx Observable of the first pending-payment order, wrapped in a
 * PayNotice. The query runs inside runBlocking on each subscription. An empty result or a thrown
 * failure becomes an Observable error.
 */
package com.melrefen.airlines.domain.order

import com.melrefen.airlines.data.repo.order.OrderRepo
import com.melrefen.airlines.model.pay.PayNotice
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import rx.Observable

class PendingOrderObservable @Inject constructor(
    private val orderRepo: OrderRepo,
) {
    operator fun invoke(isRefresh: Boolean, source: Source): Observable<PayNotice> {
        return Observable.defer {
            runBlocking {
                try {
                    // Only the first queried element is emitted. Having none yields an error with
                    // a fixed message.
                    orderRepo.queryPendingOrder(isRefresh, source).firstOrNull()?.run {
                        Observable.just(PayNotice(this))
                    } ?: Observable.error(Throwable("未查询到待支付订单"))
                } catch (e: Throwable) {
                    Observable.error(e)
                }
            }
        }
    }
}
