/*
 * Payment methods, used as keys when choosing a strategy.
 */
package com.melrefen.airlines.ui.order.pay

enum class PaymentType {
    ALIP, WECHAT, UNION, ECNY, WALLET, GNETE_CUP, YKT, CMB, HB, TPAY, VALBEDOR_ALI,
    MINSHENGPAY_ALI, MINSHENGPAY_CUP, NOT_SUPPORT;
}
