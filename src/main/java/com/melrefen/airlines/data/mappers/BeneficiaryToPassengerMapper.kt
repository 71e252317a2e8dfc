/*
 * Converts a Beneficiary API record into a Passenger and collects its identity documents as
 * PassengerIdCard entries. map fills the passenger fields and calls buildIdCards. buildIdCards
 * adds an ID card, then a passport, then any other cards, which the injected idCardMapper
 * converts. Every passenger and card built here is tagged PassengerSource.BENEFICIARY.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.passenger.Beneficiary
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import javax.inject.Inject

class BeneficiaryToPassengerMapper @Inject constructor(
    private val idCardMapper: BeneficiaryIdCardToPassengerIdCardMapper
) : Mapper<Beneficiary, Passenger> {

    private suspend fun buildIdCards(beneficiary: Beneficiary): List<PassengerIdCard> {

        val idCards = mutableListOf<PassengerIdCard>()

        if (!beneficiary.id.isNullOrBlank()) {
            // The card id is the hash of the uppercased number, so numbers that differ only in
            // letter case get the same card id.
            idCards.add(
                PassengerIdCard(
                    id = beneficiary.id!!.uppercase().hashCode().toLong(),
                    idType = IdType.ID,
                    idNo = beneficiary.id!!,
                    source = PassengerSource.BENEFICIARY
                )
            )
        }

        if (!beneficiary.pass.isNullOrBlank()) {
            // The passport id hashes the number as given, with no uppercasing. The expiration date
            // is parsed by parseUsDate and reformatted by formatCompactDate, and it becomes null
            // when parsing returns null.
            idCards.add(
                PassengerIdCard(
                    id = beneficiary.pass!!.hashCode().toLong(),
                    idType = IdType.PassPort,
                    idNo = beneficiary.pass!!,
                    expirationDate = DateUtil.parseUsDate(beneficiary.passExpirationDate)?.let {
                        DateUtil.formatCompactDate(it)
                    },
                    source = PassengerSource.BENEFICIARY,
                    issuingCountry = beneficiary.passIssueContryCode
                )
            )
        }

        // Only cards whose type is known and whose number is filled in are mapped
        val otherCards = beneficiary.otherCardInfs
            ?.filter {
                it.otherIdType != null &&
                        IdType.compatKey(it.otherIdType) != null &&
                        !it.other.isNullOrBlank()
            }
            ?.map { info -> idCardMapper.map(info) }
            ?: listOf()

        // Order is fixed: ID card first, passport second, other cards last. A null otherCardInfs
        // adds nothing.
        return idCards + otherCards
    }

    override suspend fun map(beneficiary: Beneficiary): Passenger {
        // The id is the hash of the whole record's JSON, so any changed field gives a different
        // id. It comes from an Int hash and can be negative, for example -42 gives the key
        // "BENEFICIARY-42".
        val id = GsonWrap.toJson(beneficiary).hashCode().toLong()
        return Passenger(
            id = id,
            source = PassengerSource.BENEFICIARY,
            key = "BENEFICIARY$id",
            birthday = DateUtil.parseUsDate(beneficiary.birthday)?.let {
                // The birthday is stored as the integer form of the compact date string, and it is
                // null when the US-format parse returns null.
                DateUtil.formatCompactDate(it)?.toInt()
            },
            passengerType = "ADT",
            self = beneficiary.self,
            surnameCn = beneficiary.familyNameZh,
            nameCn = beneficiary.givenNameZh,
            surnameEn = beneficiary.familyNameEn,
            nameEn = beneficiary.givenNameEn,
            gender = beneficiary.genderTypeCode,
            email = beneficiary.email,
            mobile = beneficiary.mobile,
            areaCode = beneficiary.areaCode,
            nation = beneficiary.nationality,
            cards = buildIdCards(beneficiary),
            cid = beneficiary.cid
        )
    }
}
