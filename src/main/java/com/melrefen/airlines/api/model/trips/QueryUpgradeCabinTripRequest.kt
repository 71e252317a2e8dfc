package com.melrefen.airlines.api.model.trips

/**
 * 查询可升舱行程列表请求数据类
 */
data class QueryUpgradeCabinTripRequest (
    val idNo: String,
    val mobileNo: String? = null,
    val entry: String?= null,
    val segIndex: String
)
