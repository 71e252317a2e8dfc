/*
 * Loads the pay-type configuration for an order and, for each configuration emission, switches to
 * the wallet flow built from it, sending every list to PayTypesCollector. flatMapLatest drops the
 * running wallet flow when a newer configuration arrives.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.domain.pay.GetPayTypeConfigCase
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.model.order.OrderUtils
import kotlinx.coroutines.flow.flatMapLatest

internal class QueryPayTypesLambda(
    private val orderInfo: OrderInfo,
    private val isAirEyeOrder: Boolean,
    private val viewModel: PayOrderViewModel
) {
    suspend operator fun invoke() {
        try {
            // An explicit order channel wins; otherwise the channel is "AE" for air-eye orders and
            // "OJ" for the rest.
            val orderChannel = orderInfo.orderChannel ?: if (isAirEyeOrder) "AE" else "OJ"
            val bookTicketInfo = orderInfo.bookTicketInfo
            // The Params arguments are positional, so their order must match the constructor. Null
            // owners are sent as an empty list.
            getPayTypeConfigCase(viewModel).invoke(
                GetPayTypeConfigCase.Params(
                    isAirEyeOrder,
                    OrderUtils.getPayOrderType(orderInfo),
                    bookTicketInfo?.owner,
                    viewModel.isHbOrderOf(orderInfo),
                    viewModel.hasInsuranceOf, orderInfo.isInternation(),
                    orderChannel, bookTicketInfo?.owners ?: emptyList<String>()
                )
            ).flatMapLatest {
                QueryPayTypesMapLambda(viewModel)(it)
            }.collect(PayTypesCollector(viewModel))
        } catch (throwable: Throwable) {
            // failures while loading pay types are ignored
        }
    }
}
