package com.melrefen.airlines.api.eye.model.plus

/**
 * Plus卡接口请求实体
 */
data class PlusCardRequest(
    val airline: String = "HU",
    val groupCode: String? = null,
    val status: String ?= "0",
    val statuses: MutableList<Int>? = null,
    val pageNo: Int? = 1,
    val pageSize: Int? = 10
)
