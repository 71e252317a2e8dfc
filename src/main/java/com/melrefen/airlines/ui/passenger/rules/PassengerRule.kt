/*
 * Chooses the card rule for an ID type. When english is true, identity and Hkmtprid cards get
 * their own rules and every other type uses DefaultCardRule. Otherwise, most domestic document
 * types and seaman cards are judged by whether nationCode is in the China region.
 */
package com.melrefen.airlines.ui.passenger.rules

import com.melrefen.airlines.data.model.IdType

/**
 * nationCode is read on every getCardRule call, so changing it affects only rules built
 * afterwards.
 */
class PassengerRule(
    private val english: Boolean,
    var nationCode: String?
) {

    /**
     * Builds a new rule instance on each call.
     */
    fun getCardRule(type: IdType) = if (english) {
        when (type) {
            IdType.ID,
            IdType.SpecialId -> IDRule()
            IdType.Hkmtprid -> HKMTPRIdRule()
            // With english true this yields DefaultCardRule(true); the remaining types use their
            // own isEnglish flag.
            IdType.Other -> DefaultCardRule(english)
            else -> DefaultCardRule(type.isEnglish)
        }
    } else {
        when (type) {
            IdType.ID,
            IdType.SpecialId -> IDRule()

            IdType.Hkmtprid -> HKMTPRIdRule()
            IdType.Other,
            IdType.ReentryPermit,
            IdType.TWCompatriots,
            IdType.MilitaryOfficer,
            IdType.CivilianCadreCertificate,
            IdType.CardSoldiers,
            IdType.SergeantCard,
            IdType.CivilianCertificate,
            IdType.EmployeeCard,
            IdType.ArmedPoliceOfficerCertificate,
            IdType.ArmedPoliceSoldierCertificate,
            IdType.HouseholdRegister,
            IdType.StudentIdCard,
            IdType.BirthCertificate,
            IdType.AuthorityIdCertificate,
            IdType.OtherValidCard -> DefaultCardRuleByCountryCode(isChinaRegion(nationCode))

            IdType.Seaman -> SeamanRule(isChinaRegion(nationCode))
            else -> DefaultCardRule(type.isEnglish)
        }
    }

    /**
     * Only exact uppercase CN, HK, TW or MO count; null, "cn" or "US" give false.
     */
    fun isChinaRegion(nationCode: String?): Boolean {
        if (null == nationCode) {
            return false
        }
        return when (nationCode) {
            "CN", "HK", "TW", "MO" -> {
                true
            }
            else -> {
                false
            }
        }
    }
}
