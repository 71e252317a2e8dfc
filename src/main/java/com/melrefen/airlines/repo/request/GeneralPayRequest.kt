/*
 * Bundles the order number, user token, transaction type, order type and order channel needed to
 * submit a payment for an order.
 */
package com.melrefen.airlines.repo.request

import com.melrefen.airlines.data.model.OrderChannel

data class GeneralPayRequest(
    val isDedicatePayment: Boolean = false,
    val ordOrderNo: String, // 订单号
    val userToken: String, // 用户登录令牌
    val optype: String = "CMBCPAY", // 交易类型
    val orderType: String, // 支付订单类型
    val orderChannel: OrderChannel // 订单渠道
)
