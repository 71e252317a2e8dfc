package com.melrefen.airlines.repo.passenger.model

/**
 * 证件表api模型
 */
class IdCardApiModel(
    val id: Long,
    val idNo: String? = null,
    val idType: String? = null,
    val expirationDate: String? = null,
    val issuingCountry: String? = null,
)
