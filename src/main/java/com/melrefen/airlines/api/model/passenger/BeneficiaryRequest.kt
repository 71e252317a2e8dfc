package com.melrefen.airlines.api.model.passenger

/**
 * 常用出行人数据
 */
data class BeneficiaryRequest(
    val isAlwaysQueryBeneficiary: Int = 0
)
