package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.EyePassengerType
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.api.eye.model.book.BookPassenger as EyeBookPassenger
import com.melrefen.airlines.api.model.book.BookPassenger
import javax.inject.Inject

/**
 * A booking passenger as the partner (EYE) booking and coupon requests send it: the document type
 * and passenger type in the partner's codes, names split into the Chinese and English parts, the
 * document's country and dates, the chosen meals and luggage.
 */
class EyeBookPassengerMapper @Inject constructor() : Mapper<BookPassenger, EyeBookPassenger> {

    override suspend fun map(input: BookPassenger): EyeBookPassenger = EyeBookPassenger(
        id = input.key ?: input.passengerId?.toString().orEmpty(),
        self = input.self,
        favor = input.passengerId != null,
        valid = true,
        idNoType = IdType.compatKey(input.passengerIdType)?.eyeKey ?: input.passengerIdType.orEmpty(),
        idNo = input.passengerIdNo.orEmpty(),
        ctUserId = input.ctUserId,
        lastNameEn = input.familyNameEn,
        firstNameEn = input.givenNameEn,
        lastNameCn = input.familyName,
        firstNameCn = input.givenName,
        gender = input.genderTypeCode.orEmpty(),
        dateOfBirth = input.birthday.orEmpty(),
        type = EyePassengerType.fromCode(input.passengerType)?.type ?: input.passengerType.orEmpty(),
        mobile = input.mobile.orEmpty(),
        areaCode = input.areaCode.orEmpty(),
        countryCode = input.passengerCountry,
        idNoCountryCode = input.passIssueContryCode,
        idNoExpiryDate = input.passExpirationDate,
        selected = true,
        age = input.age,
        meals = input.meals,
        luggages = input.luggages,
        donatePax = input.donatePax,
        psgCode = input.psgCode,
    )
}
