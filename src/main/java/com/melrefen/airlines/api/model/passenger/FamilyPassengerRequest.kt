package com.melrefen.airlines.api.model.passenger

/**
 * 常旅客列表请求对象
 * @property currentPage   当前页数
 * @property pageSize 每页显示条数
 */
data class FamilyPassengerRequest(
    val currentPage: Int? = null,
    val pageSize: Int? = null,
    val productCode: String? = null,
)
