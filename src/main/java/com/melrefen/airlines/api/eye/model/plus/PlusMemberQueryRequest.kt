package com.melrefen.airlines.api.eye.model.plus

/**
 * 家庭成员权益查询详情请求实体
 */
data class PlusMemberQueryRequest(
    val plusMemberId: String,
    val plusMgrId: Int,
    val userId: String
)
