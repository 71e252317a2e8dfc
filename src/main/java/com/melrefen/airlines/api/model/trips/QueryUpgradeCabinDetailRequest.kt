package com.melrefen.airlines.api.model.trips

/**
 * 查询升舱可用产品详情请求数据类
 */
data class QueryUpgradeCabinDetailRequest (
    val ticketNo: String,// 票号
    val segIndex: String// 航段编号
)
