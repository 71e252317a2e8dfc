/*
 * Converts a beneficiary identity document into a PassengerIdCard tagged with the BENEFICIARY
 * source.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.passenger.BeneficiaryIdCard
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.zalnolia.hnairlib.util.DateUtil
import javax.inject.Inject

class BeneficiaryIdCardToPassengerIdCardMapper @Inject constructor() : Mapper<BeneficiaryIdCard,PassengerIdCard>{
    override suspend fun map(input: BeneficiaryIdCard): PassengerIdCard {
        // otherIdType and other must be non-null and ofKey must return an IdType, or the !!
        // assertions throw NullPointerException.
        val type = IdType.ofKey(input.otherIdType!!)!!
        // The id is the hash of the number, uppercased only for IdType.ID, so "ab12" and "AB12" of
        // that type get the same id, while idNo keeps the original case.
        val id = (if (type == IdType.ID) input.other!!.uppercase() else input.other!!)
        return PassengerIdCard(
            id = id.hashCode().toLong(),
            idType = type,
            idNo = input.other!!,
            expirationDate = DateUtil.parseUsDate(input.expirationDate)?.let { DateUtil.formatCompactDate(it) },
            issuingCountry = input.issuingCountry,
            source = PassengerSource.BENEFICIARY,
        )
    }

}
