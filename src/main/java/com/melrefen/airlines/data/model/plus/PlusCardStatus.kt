package com.melrefen.airlines.data.model.plus

/** Plus card status codes, as the API sends them: 0 未激活，1 已激活，2 已过期，3 已退款. */
object PlusCardStatus {
    const val NOT_ACTIVATED = "0"
    const val ACTIVATED = "1"
    const val EXPIRED = "2"
    const val REFUNDED = "3"
}
