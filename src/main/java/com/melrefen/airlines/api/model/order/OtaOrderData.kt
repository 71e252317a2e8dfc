/*
 * Holds a nullable order list that only the class itself can reassign.
 */
package com.melrefen.airlines.api.model.order

/**
 * 机票订单数据包装
 */
class OtaOrderData {
    /**
     * 机票订单列表
     */
    var orders: List<OtaOrderItem>? = null
        private set
}
