/*
 * Maps each travel-document type to a localized display name and three wire codes, and resolves
 * any of those codes back to an entry. Display names are read from string resources through
 * AppContext when the enum is first initialised. The context must therefore be available before
 * any IdType is touched, and the names stay fixed afterwards. Companion lookups scan a cached
 * entry array, and comma-separated code lists are mapped element by element.
 */
package com.melrefen.airlines.data.model

import com.zalnolia.hnairlib.common.AppContext
import com.melrefen.airlines.data.R

/**
 * value holds the localized display name, while key, ffpKey and eyeKey are alternative codes for
 * the same document; compatKey accepts all three. isEnglish defaults to false and is true only on
 * entries that pass it explicitly.
 */
enum class IdType(
    @JvmField val value: String,
    @JvmField val key: String,
    @JvmField val ffpKey: String,
    @JvmField val eyeKey: String,
    //是否为外籍、国际机票常用证件
    val isEnglish: Boolean = false
) {

    /**
     * Codes are compared case-sensitively, so "Id" resolves here while "ID" resolves to Other,
     * whose key is "ID".
     */
    ID(AppContext.getContext().getString(R.string.id_type_name_id), "NI", "Id", "ID_CARD"),
    PassPort(
        AppContext.getContext().getString(R.string.id_type_name_passport), "PP", "PassPort", "2.DOC", true
    ),
    EPassPort(AppContext.getContext().getString(R.string.id_type_name_e_passport), "EPassport", "EPassport", "ELECTRONIC_PASSPORT", true),
    Hkmtprid(AppContext.getContext().getString(R.string.id_type_name_hkmtprid), "HKMTPRId", "HKMTPRId", "HMT_CARD"),
    FPRId(AppContext.getContext().getString(R.string.id_type_name_fpr_id), "FPRId", "FPRId", "PR_ID", true),
    TWCompatriots(
        AppContext.getContext().getString(R.string.id_type_name_tw_compatriots),
        "TWCompatriots",
        "TWCompatriots",
        "TW_CARD",
        true
    ),
    ReentryPermit(
        AppContext.getContext().getString(R.string.id_type_name_reentry_permit),
        "Reentry Permit",
        "Reentry Permit",
        "HR_CARD",
        true
    ),
    Permit(AppContext.getContext().getString(R.string.id_type_name_permit), "Permit", "Permit", "HKM_PERMIT", true),
    MilitaryOfficer(
        AppContext.getContext().getString(R.string.id_type_name_military_officer),
        "MID",
        "Military Officer",
        "MI_CARD"
    ),
    CivilianCadreCertificate(
        AppContext.getContext().getString(R.string.id_type_name_civilian_cadre_certificate),
        "Civilian Cadre Certificate",
        "Civilian Cadre Certificate",
        "CIVIL_CADRE_CARD"
    ),
    CardSoldiers(
        AppContext.getContext().getString(R.string.id_type_name_card_soldiers),
        "SO",
        "Card Soldiers",
        "COMPULSORY_SERVICEMAN_CARD"
    ),
    SergeantCard(AppContext.getContext().getString(R.string.id_type_name_sergeant_card), "Sergeant Card", "Sergeant Card", "SOLDBUCH"),
    CivilianCertificate(
        AppContext.getContext().getString(R.string.id_type_name_civilian_certificate),
        "Civilian Certificate",
        "Civilian Certificate",
        "CIVIL_STAFF_CARD"
    ),
    EmployeeCard(
        AppContext.getContext().getString(R.string.id_type_name_employee_card),
        "Employee Card",
        "Employee Card",
        "STAFF_CARD"
    ),
    ArmedPoliceOfficerCertificate(
        AppContext.getContext().getString(R.string.id_type_name_armed_police_officer_certificate),
        "Armed Police Officer Certificate",
        "Armed Police Officer Certificate",
        "OFFICERS_CARD"
    ),
    ArmedPoliceSoldierCertificate(
        AppContext.getContext().getString(R.string.id_type_name_armed_police_soldier_certificate),
        "Armed Police Soldier Certificate",
        "Armed Police Soldier Certificate",
        "OFFICERS_SOLDIER_CARD"
    ),
    TWEntryPermit(
        AppContext.getContext().getString(R.string.id_type_name_tw_entry_permit),
        "TW Entry Permit",
        "TW Entry Permit",
        "TW_ENTRY_PERMIT",
        true
    ),
    BirthCertificate(
        AppContext.getContext().getString(R.string.id_type_name_birth_certificate),
        "Birth Certificate",
        "Birth Certificate",
        "BIRTH_CERTIFICATE"
    ),
    HouseholdRegister(
        AppContext.getContext().getString(R.string.id_type_name_household_register),
        "Household Register",
        "Household Register",
        "RESIDENCE_BOOKLET"
    ),
    StudentIdCard(
        AppContext.getContext().getString(R.string.id_type_name_student_id_card),
        "Student Id Card",
        "Student Id Card",
        "STUDENT_CARD"
    ),
    AuthorityIdCertificate(
        AppContext.getContext().getString(R.string.id_type_name_authority_id_certificate),
        "Authority Id Certificate",
        "Authority Id Certificate",
        "AUTHORITY_ID_CERTIFICATE"
    ),
    SpecialId(AppContext.getContext().getString(R.string.id_type_name_special_id), "Special Id", "Special Id", "SPECIAL_CARD"),
    Seaman(AppContext.getContext().getString(R.string.id_type_name_seaman), "Seaman", "Seaman", "SEAMAN_CARD"),
    DiplomaticCredentials(
        AppContext.getContext().getString(R.string.id_type_name_diplomatic_credentials),
        "Diplomatic Credentials",
        "Diplomatic Credentials",
        "DIPLOMACY_CARD",
        true
    ),
    ForeignExitEntryPermit(
        AppContext.getContext().getString(R.string.id_type_name_foreign_exit_entry_permit),
        "Foreign Exit Entry Permit",
        "Foreign Exit Entry Permit",
        "FOREIGN_EXIT_CARD",
        true
    ),
    /**
     * Other and OtherValidCard share one display-name resource, so value alone cannot tell them
     * apart; key does.
     */
    Other(AppContext.getContext().getString(R.string.id_type_name_other), "ID", "Other", "OTHER_ID"),
    OtherValidCard(AppContext.getContext().getString(R.string.id_type_name_other), "Other Valid Flight Id","Other Valid Flight Id","OTHER_VALID_CARD"),
    /**
     * UNKNOWN is the fallback used by ofKeyList, and since its codes are all "unknown", looking up
     * that string returns UNKNOWN itself.
     */
    UNKNOWN(AppContext.getContext().getString(R.string.id_type_name_unknown), "unknown", "unknown", "unknown");


    companion object {
        /**
         * values() builds a new array copy on every call; the lazy delegate creates one on first
         * lookup and reuses it for later scans.
         */
        private val valuesLazy: Lazy<Array<IdType>> = lazy { values() }
        private val values: Array<IdType> by valuesLazy

        /**
         * Null or blank input gives null. Otherwise the list is split on commas without trimming,
         * so "NI,PP" gives [ID, PassPort] but "NI, PP" gives [ID, UNKNOWN], and an empty segment
         * also becomes UNKNOWN.
         */
        fun ofKeyList(keyList: String?): List<IdType>? {
            return if (keyList.isNullOrBlank()) null
            else keyList.split(",").map { ofKey(it) ?: UNKNOWN }
        }

        // Matches the key, FFP key or eye key
        @JvmStatic
        fun compatKey(key: String?): IdType? {
            // Scans in declaration order and returns the first entry where any of the three codes
            // equals key. A null key matches nothing and yields null, because every code is
            // non-null.
            return values.firstOrNull { key == it.key || key == it.ffpKey || key == it.eyeKey }
        }

        /**
         * ofKey and ofFfpKey both delegate to compatKey, so each accepts a key, FFP key or eye key
         * alike.
         */
        @JvmStatic
        fun ofKey(key: String?): IdType? = compatKey(key)

        @JvmStatic
        fun ofFfpKey(key: String?): IdType? = compatKey(key)
    }
}
