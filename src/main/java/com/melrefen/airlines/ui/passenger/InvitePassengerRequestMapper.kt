/*
 * Copies a chosen passenger's details into a booking passenger record for an invite request. The
 * ID type key and number come from the selected card and are null when there is no card. Chinese
 * names fill the base name fields and English names fill the En fields.
 */
package com.melrefen.airlines.ui.passenger

import com.melrefen.airlines.api.model.book.BookPassenger
import com.melrefen.airlines.data.mappers.Mapper
import com.zalnolia.hnairlib.util.DateUtil
import javax.inject.Inject

class InvitePassengerRequestMapper @Inject constructor() : Mapper<PassengerInfoWrapper, BookPassenger> {
  override suspend fun map(input: PassengerInfoWrapper): BookPassenger {
    return BookPassenger().also {
      it.passengerId = input.passenger.id
      it.passengerIdType = input.selectedCard?.idType?.key
      it.passengerIdNo = input.selectedCard?.idNo
      it.mobile = input.passenger.mobile
      it.familyName = input.passenger.surnameCn
      it.givenName = input.passenger.nameCn
      it.familyNameEn = input.passenger.surnameEn
      it.givenNameEn = input.passenger.nameEn
      it.genderTypeCode = input.passenger.gender
      // The birthday is taken as text, parsed as a compact date and reformatted in the US date
      // form.
      it.birthday = DateUtil.formatUsDate(DateUtil.parseCompactDate(input.passenger.birthday.toString()))
      it.email = input.passenger.email
    }
  }
}
