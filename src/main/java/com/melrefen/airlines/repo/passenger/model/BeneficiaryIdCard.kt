/*
 * Describes one extra identity document listed under a beneficiary; every field starts null.
 */
package com.melrefen.airlines.repo.passenger.model

/**
 * 其它证件信息
 */
class BeneficiaryIdCard {
    val expirationDate: String? = null
    val issuingCountry: String? = null
    val other: String? = null
    val otherIdType: String? = null
}
