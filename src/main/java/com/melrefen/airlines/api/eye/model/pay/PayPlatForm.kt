/*
 * Eleven payment platform constants; ordinals follow this declared order.
 */
package com.melrefen.airlines.api.eye.model.pay

enum class PayPlatForm {
    ALIP,
    WECHAT,
    YKT,
    CMB,
    HB,
    TPAY,
    UNION,
    ECNY,
    WALLET,
    MINSHENGPAY_ALI,
    MINSHENGPAY_CUP
}
