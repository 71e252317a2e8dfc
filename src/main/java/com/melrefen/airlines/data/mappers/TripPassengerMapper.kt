/*
 * Converts one trip companion into a TripPassenger. idNo, idType, idCode, ticketNo, passengerName
 * and passengerType are required, and any of them being null throws a NullPointerException at its
 * !!. Missing surname, givenName and travelerElementNumber become empty strings. Missing myself
 * and verify become false. Cabin fields and pnr pass through even when null.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.TripCompanion
import com.melrefen.airlines.data.model.trips.TripPassenger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TripPassengerMapper @Inject constructor() : Mapper<TripCompanion, TripPassenger> {

    override suspend fun map(from: TripCompanion): TripPassenger {
        val cabinCode = from.cabinCode
        val baseCabin = from.baseCabin
        val idNo = from.idNo!!
        val idType = from.idType!!
        val idCode = from.idCode!!
        val ticketNo = from.ticketNo!!
        val passengerName = from.passengerName!!
        val surname = from.surname.orEmpty()
        val givenName = from.givenName.orEmpty()
        val pnr = from.pnr
        val type = from.passengerType!!
        val myself = from.myself ?: false
        val verify = from.verify ?: false
        val travelerElementNumber = from.travelerElementNumber.orEmpty()
        // The infant count is the size of the infants list, so two infants give 2. A null list
        // gives 0.
        val accompanyInfantCount = from.infants?.size ?: 0
        return TripPassenger(
            cabinCode = cabinCode,
            cabinClass = baseCabin,
            idNo = idNo,
            idType = idType,
            idCode = idCode,
            ticketNo = ticketNo,
            passengerName = passengerName,
            surname = surname,
            givenName = givenName,
            pnr = pnr,
            isSelf = myself,
            verify = verify,
            travelerNumber = travelerElementNumber,
            passengerType = type,
            carryingInfants = accompanyInfantCount,
        )
    }
}
