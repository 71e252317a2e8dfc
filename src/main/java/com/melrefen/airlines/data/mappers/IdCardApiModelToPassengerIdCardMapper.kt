/*
 * Converts a server ID-card record into a PassengerIdCard, resolving the id type and, through
 * KeyToPassengerSourceMapper, the passenger source; for beneficiaries it builds a local id from
 * type and number.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.passenger.IdCardApiModel
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.InfoTag
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.melrefen.airlines.data.model.passenger.PassengerSource
import java.util.Locale
import javax.inject.Inject

/**
 * 把[IdCardApiModel]转化为[PassengerIdCard]
 */
class IdCardApiModelToPassengerIdCardMapper @Inject constructor(
    private val sourceMapper: KeyToPassengerSourceMapper
) : Mapper<IdCardApiModel, PassengerIdCard> {

    override suspend fun map(input: IdCardApiModel): PassengerIdCard {
        // A missing idType, or a null result from IdType.compatKey, throws NullPointerException
        // here.
        val idType = IdType.compatKey(input.idType!!)!!
        val idNo = input.idNo ?: ""
        val source = input.source?.let { sourceMapper.map(it) }
        // 受益人证件没有服务端 id，用证件类型和号码生成
        val id = source.takeIf { it == PassengerSource.BENEFICIARY }?.let {
            // ID-type numbers are uppercased so that case variants of one card hash to the same
            // id; other or unknown sources keep input.id.
            val id = if (idType == IdType.ID) idNo.uppercase(Locale.ROOT) else idNo
            "$idType-$id".hashCode().toLong()
        } ?: input.id
        // A null infoTag list stays null, and codes that resolve to InfoTag.UNKNOWN are dropped.
        return PassengerIdCard(
            id,
            idType,
            idNo,
            input.expirationDate,
            input.issuingCountry,
            source,
            input.psgCode,
            input.infoTag?.map(InfoTag::fromCode)?.filter { it !=InfoTag.UNKNOWN }
        )
    }
}
