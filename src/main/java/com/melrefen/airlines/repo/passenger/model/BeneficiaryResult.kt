package com.melrefen.airlines.repo.passenger.model

/**
 * 受益人列表
 */
data class BeneficiaryResult(@JvmField val passengers: List<Beneficiary>? = null)
