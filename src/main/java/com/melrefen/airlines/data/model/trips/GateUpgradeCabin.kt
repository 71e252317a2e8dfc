/*
 * Pairs a gate upgrade application's order number with an integer status.
 */
package com.melrefen.airlines.data.model.trips

data class GateUpgradeCabin(
    // 申请单号
    val orderNo: String,
    // 状态
    val status: Int
)
