/*
 * Holds one beneficiary's names, contact details, pass and other ID cards; each property is a
 * read-only val, most preset to null, so Kotlin code cannot assign them after construction.
 */
package com.melrefen.airlines.repo.passenger.model

/**
 * 受益人
 */
class Beneficiary {
    val areaCode: String? = null
    val birthday: String? = null
    val cid: String? = null
    val email: String? = null
    val familyNameEn: String? = null
    val familyNameZh: String? = null
    val genderTypeCode: String? = null
    val givenNameEn: String? = null
    val givenNameZh: String? = null
    val id: String? = null
    val mobile: String? = null
    val nationality: String? = null
    val otherCardInfs: List<BeneficiaryIdCard>? = null
    val pass: String? = null
    val passExpirationDate: String? = null
    val passIssueContryCode: String? = null
    /**
     * Preset to false rather than null.
     */
    val self: Boolean = false
}
