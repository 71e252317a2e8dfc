/*
 * Mutable ID-card entry for a passenger edit; every property defaults to null.
 */
package com.melrefen.airlines.repo.passenger.model

class EditPassengerIdCard(
    var id: Long? = null,
    var idType: String? = null,
    var idNo: String? = null,
    var expirationDate: String? = null,
    var issuingCountry: String? = null
)
