/*
 * Converts a Beneficiary record into a Passenger tagged with the BENEFICIARY source. map copies
 * the name, contact and nationality fields directly and normalizes the birthday. It hands identity
 * documents to idCards, which builds the ID and passport cards itself and passes any other cards
 * to the injected BeneficiaryIdCardMapper.
 */
package com.melrefen.airlines.model.mappers

import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.mappers.Mapper
import com.melrefen.airlines.repo.passenger.model.Beneficiary
import com.melrefen.airlines.repo.passenger.model.Passenger
import com.melrefen.airlines.repo.passenger.model.PassengerIdCard
import com.melrefen.airlines.repo.passenger.model.PassengerSource
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.zalnolia.hnairlib.utils.DateUtils

class BeneficiaryToPassengerMapper(
    private val idCardMapper: BeneficiaryIdCardMapper
) : Mapper<Beneficiary, Passenger> {
    override suspend fun map(e: Beneficiary): Passenger {
        // Hash of the whole serialized Beneficiary, so any change to a field gives a different
        // key. The Int hash is widened to Long, so the value stays within Int range.
        val hashKey = GsonWrap.toJson(e).hashCode().toLong()
        val source = PassengerSource.BENEFICIARY
        // A hash of 42, for example, gives "BENEFICIARY42".
        val sourceKey = "${source.name}$hashKey"
        // Null when the date cannot be parsed or formatted. toInt throws NumberFormatException if
        // the formatted text is not a plain integer.
        val birthday = DateUtils.parseDate(e.birthday)?.run {
            DateUtils.formatDate(this)?.toInt()
        }
        val relatedToUser = e.self
        val chineseFamilyName = e.familyNameZh
        val chineseGivenName = e.givenNameZh
        val ename = e.familyNameEn
        val englishGivenName = e.givenNameEn
        val gender = e.genderTypeCode
        val email = e.email
        val mobileNo = e.mobile
        val mobileAreaCode = e.areaCode
        val nationalityCode = e.nationality
        // Every mapped beneficiary gets the same passenger type code.
        val passengerTypeCode = "ADT"
        val idCards = this.idCards(e)
        return Passenger(
            source = source,
            sourceKey = sourceKey,
            hashKey = hashKey,
            chineseFamilyName = chineseFamilyName,
            chineseGivenName = chineseGivenName,
            ename = ename,
            englishGivenName = englishGivenName,
            gender = gender,
            birthday = birthday,
            relatedToUser = relatedToUser,
            email = email,
            mobileNo = mobileNo,
            mobileAreaCode = mobileAreaCode,
            nationalityCode = nationalityCode,
            passengerTypeCode = passengerTypeCode,
            idCards = idCards,
            medId = e.cid
        )
    }

    /**
     * Cards come out in a fixed order: the ID card, then the passport, then the other cards. Blank
     * numbers are skipped.
     */
    private suspend fun idCards(beneficiary: Beneficiary): List<PassengerIdCard> {
        val cards = mutableListOf<PassengerIdCard>()
        // Only the ID number is uppercased; the passport number is kept as given.
        if (!beneficiary.id.isNullOrBlank()) {
            PassengerIdCard(
                sourceKey = beneficiary.id.hashCode(),
                type = IdType.ID,
                number = beneficiary.id.uppercase()
            ).let { cards.add(it) }
        }
        if (!beneficiary.pass.isNullOrBlank()) {
            val expire = beneficiary.passExpirationDate.run {
                DateUtils.parseDate(this)?.run {
                    DateUtils.formatDate(this)
                }
            }
            PassengerIdCard(
                sourceKey = beneficiary.pass.hashCode(),
                type = IdType.PassPort,
                number = beneficiary.pass,
                expireDate = expire,
                countryCode = beneficiary.passIssueContryCode
            ).let { cards.add(it) }
        }
        // With no other-card list, only the ID and passport cards found so far are returned.
        val otherCardInfs = beneficiary.otherCardInfs ?: return cards

        // Only cards with a known type and a non-blank number are mapped
        val notInnerCardsInfo = otherCardInfs.filter {
            it.otherIdType != null &&
                IdType.ofFfpKey(it.otherIdType) != null &&
                !it.other.isNullOrBlank()
        }
        cards += notInnerCardsInfo.map { idCardMapper.map(it) }
        return cards
    }
}
