package com.melrefen.airlines.model.mappers

import com.google.gson.Gson
import com.melrefen.airlines.api.model.passenger.PassengerApiModel
import com.melrefen.airlines.data.mappers.IdCardApiModelToPassengerIdCardMapper
import com.melrefen.airlines.data.mappers.KeyToPassengerSourceMapper
import com.melrefen.airlines.data.mappers.Mapper
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import javax.inject.Inject

/**
 * A passenger of the passenger list answer as the app keeps it: its cards mapped one by one, its
 * source key ("1".."5") read as a [PassengerSource] (an unknown or missing key counts as NORMAL).
 */
class PassengerApiModelToPassengerMapper @Inject constructor(
    private val idCardMapper: IdCardApiModelToPassengerIdCardMapper,
    private val keyToPassengerSourceMapper: KeyToPassengerSourceMapper,
    @Suppress("unused") private val gson: Gson,
) : Mapper<PassengerApiModel, Passenger> {

    override suspend fun map(input: PassengerApiModel): Passenger = Passenger(
        source = input.source?.let { keyToPassengerSourceMapper.map(it) } ?: PassengerSource.NORMAL,
        key = input.id.toString(),
        beneficiaryKey = input.beneficiaryId,
        id = input.id,
        ctUserId = input.ctUserId,
        relationCode = input.relationCode,
        ucUserId = input.ucUserId,
        passengerType = input.passengerType,
        birthday = input.birthday,
        self = input.self,
        surnameCn = input.surnameCn,
        nameCn = input.nameCn,
        surnameEn = input.surnameEn,
        nameEn = input.nameEn,
        gender = input.gender,
        email = input.email,
        mobile = input.mobile,
        areaCode = input.areaCode,
        nation = input.nation,
        cards = input.cards?.map { idCardMapper.map(it) }.orEmpty(),
        cid = input.cid,
        mileageCard = input.mileageCard,
        tagName = input.tagName,
    )
}
