/*
 * Carries a passenger's identity-document fields, with separate Chinese and English surname and
 * name; idType is required and every other field defaults to null.
 */
package com.melrefen.airlines.ui.passenger

import com.melrefen.airlines.data.model.IdType

data class PassengerScanFillResult(
    val idType: IdType,
    val idNumber: String? = null,
    val birthday: String? = null,
    val expiryDate: String? = null,
    val gender: String? = null,
    val surnameCn: String? = null,
    val nameCn: String? = null,
    val surnameEn: String? = null,
    val nameEn: String? = null,
    val nationThreeCode: String? = null,
    val issuingCountryThreeCode: String? = null,
)
