package com.melrefen.airlines.repo.passenger.model

/**
 * 获取受益人请求
 */
data class BeneficiaryRequest(
    val isAlwaysQueryBeneficiary: Int = 0
)
