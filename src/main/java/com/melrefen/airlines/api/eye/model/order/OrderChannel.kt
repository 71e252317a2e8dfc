/*
 * String codes naming the channel an order belongs to.
 */
package com.melrefen.airlines.api.eye.model.order

/**
 * 订单渠道标识
 */
object OrderChannel {

    /**
     * TC订单
     */
    const val TC = "TC"

    /**
     * The value AE differs from the constant's name.
     */
    const val EYE = "AE"

    const val OJ = "OJ"
}
