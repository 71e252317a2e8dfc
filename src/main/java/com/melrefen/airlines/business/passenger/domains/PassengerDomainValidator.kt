package com.melrefen.airlines.business.passenger.domains

import com.melrefen.airlines.business.passenger.PassengerInfoWrapper
import com.melrefen.airlines.ui.passenger.PassengerTypeUtil

/**
 * Checks a picked passenger against the booking: the passenger type taken from the birthday on the
 * first flight date must be one of the accepted types (a passenger with no usable birthday has the
 * type "", which callers may accept), and it must stay the same on every later flight date.
 */
class PassengerDomainValidator {

    /**
     * errorType 0: the type on the first date is not accepted, expectType is that type.
     * errorType 1: the type changes on a later date, expectType is the type on that date.
     */
    data class TypeError(
        val errorType: Int,
        val expectType: String,
        val passenger: PassengerInfoWrapper,
    )

    sealed class Checked

    object Valid : Checked()

    data class ErrorData(val data: TypeError) : Checked()

    /**
     * @param types the accepted passenger types ("ADT", "CHD", "INF", ...)
     * @param equalPassengers the flight dates (yyyyMMdd) the type is taken on, first date first;
     * null dates are skipped
     */
    fun validate(
        passenger: PassengerInfoWrapper,
        types: List<String>,
        equalPassengers: List<String?>,
    ): Checked {
        val birthday = passenger.passenger?.birthday?.toString()
        val dates = equalPassengers.filterNotNull()
        if (dates.isEmpty()) return Valid
        val firstType = PassengerTypeUtil.getPassengerType(birthday, dates.first())
        if (firstType !in types) {
            return ErrorData(TypeError(0, firstType, passenger))
        }
        for (date in dates.drop(1)) {
            val type = PassengerTypeUtil.getPassengerType(birthday, date)
            if (type != firstType) {
                return ErrorData(TypeError(1, type, passenger))
            }
        }
        return Valid
    }
}
