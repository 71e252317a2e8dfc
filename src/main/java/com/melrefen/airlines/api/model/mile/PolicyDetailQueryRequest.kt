package com.melrefen.airlines.api.model.mile

/**
 * 差标详情查询参数
 */
data class PolicyDetailQueryRequest(
    val policyId: String
)
