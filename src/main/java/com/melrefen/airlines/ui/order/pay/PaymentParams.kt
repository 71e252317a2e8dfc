/*
 * Holds the input passed to a strategy and maps string payment codes to PaymentType. request is
 * untyped, so each strategy checks or casts it to the class it expects.
 */
package com.melrefen.airlines.ui.order.pay

import com.melrefen.airlines.api.model.pay.PayMinShengAliParams

/**
 * A request of the wrong class fails inside the strategy. UnionPayStrategy reports the cast
 * failure as an error, and MinShengUnionPayStrategy reports it as unsupported.
 */
data class PaymentParams(
    val request: Any? = null,
    val minShengOrderData: PayMinShengAliParams? = null
)

// Maps a payment code to its PaymentType; unknown or missing codes give NOT_SUPPORT.
fun toPaymentType(value: String?): PaymentType {
    /**
     * Matching is exact and case-sensitive, so "alipay" gives NOT_SUPPORT. "CMB" and "CMBPay" both
     * map to CMB.
     */
    return when (value) {
        "AliPay" -> PaymentType.ALIP
        "WePay" -> PaymentType.WECHAT
        "UnionPay" -> PaymentType.UNION
        "DcepPay" -> PaymentType.ECNY
        "CMB" -> PaymentType.CMB
        "CMBPay" -> PaymentType.CMB
        "WalletPay" -> PaymentType.WALLET
        "GNETE_CUP" -> PaymentType.GNETE_CUP
        "VALBEDOR_ALI" -> PaymentType.VALBEDOR_ALI
        "MINSHENGPAY_ALI" -> PaymentType.MINSHENGPAY_ALI
        "MINSHENGPAY_CUP" -> PaymentType.MINSHENGPAY_CUP
        else -> PaymentType.NOT_SUPPORT
    }
}
