/*
 * Contract for pending-payment notices: callers trigger loadPayNotice and observe payNoticeState.
 */
package com.melrefen.airlines.domain.order

import com.melrefen.airlines.model.pay.PayNotice
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.flow.StateFlow

/**
 * 订单模块待支付提示委托
 */
interface OrderPayNoticeDelegate {

    val payNoticeState: StateFlow<PayNotice?>

    fun loadPayNotice(isRefresh: Boolean, source: Source)
}
