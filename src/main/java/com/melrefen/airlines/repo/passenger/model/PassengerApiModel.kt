/*
 * Carries a passenger in the API's shape: fields are nullable and cards may be absent, unlike
 * Passenger, which uses non-null defaults and has a source and key.
 */
package com.melrefen.airlines.repo.passenger.model

class PassengerApiModel(
    val id: Long,
    val passengerType: String? = null,
    val gender: String? = null,
    val birthday: Int? = null,
    val self: Boolean = false,
    val mileageCard: String? = null,
    val nation: String? = null,
    val nameCn: String? = null,
    val nameEn: String? = null,
    val surnameCn: String? = null,
    val surnameEn: String? = null,
    val email: String? = null,
    val mobile: String? = null,
    val areaCode: String? = null,
    val cards: List<IdCardApiModel>? = null,
    val cid: String? = null,
)
