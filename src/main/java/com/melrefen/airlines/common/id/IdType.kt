/*
 * Defines the kinds of identity document. Each kind carries a localized display label and two code
 * spellings, key and ffpKey. The labels are read from string resources through AppContext when the
 * enum class is first initialized, so AppContext.get() must already return a usable context at
 * that first use. Lookups go through the companion: ofKey and ofFfpKey each match one spelling
 * exactly, while compatKey accepts either spelling.
 */
package com.melrefen.airlines.common.id

import com.zalnolia.hnairlib.common.AppContext
import com.melrefen.airlines.R

/**
 * value is the display text. key and ffpKey differ for some entries: ID has key "NI" but ffpKey
 * "Id", while Other has key "ID".
 */
enum class IdType(@JvmField val value: String, @JvmField val key: String, @JvmField val ffpKey: String) {
    ID(
        AppContext.get().getString(R.string.generic_id_type_nid),
        "NI", "Id"
    ),
    PassPort(
        AppContext.get().getString(R.string.generic_id_type_passport),
        "PP", "PassPort"
    ),
    Hkmtprid(
        AppContext.get().getString(R.string.generic_id_type_hkmtprid),
        "HKMTPRId", "HKMTPRId"
    ),
    FPRId(
        AppContext.get().getString(R.string.generic_id_type_fprid),
        "FPRId", "FPRId"
    ),
    TWCompatriots(
        AppContext.get().getString(R.string.generic_id_type_tw_compatriots),
        "TWCompatriots", "TWCompatriots"
    ),
    ReentryPermit(
        AppContext.get().getString(R.string.generic_id_type_reentry_permit),
        "Reentry Permit", "Reentry Permit"
    ),
    Permit(
        AppContext.get().getString(R.string.generic_id_type_permit),
        "Permit", "Permit"
    ),
    MilitaryOfficer(
        AppContext.get().getString(R.string.generic_id_type_military_officer),
        "MID", "Military Officer"
    ),
    CardSoldiers(
        AppContext.get().getString(R.string.generic_id_type_card_soldiers),
        "SO", "Card Soldiers"
    ),
    TWEntryPermit(
        AppContext.get().getString(R.string.generic_id_type_tw_entry_permit),
        "TW Entry Permit", "TW Entry Permit"
    ),
    Other(
        AppContext.get().getString(R.string.generic_id_type_other),
        "ID", "Other"
    ),
    UNKNOWN(
        AppContext.get().getString(R.string.generic_id_type_unknown),
        "unknown", "unknown"
    );

    companion object {
        /**
         * Cached once because values() builds a new array on every call.
         */
        private val values by lazy { values() }

        // Accepts both the key and the ffpKey spellings
        @JvmStatic
        fun compatKey(key: String): IdType? {
            // The mapping crosses over: "ID" resolves to Other, while "Id" and "NI" resolve to ID.
            // Matching is exact and case-sensitive, and "unknown" gives null rather than UNKNOWN.
            return when (key) {
                "ID" -> IdType.Other
                "Id",
                "NI" -> IdType.ID

                // 护照
                "PP",
                "PassPort" -> IdType.PassPort
                "HKMTPRId", "HKMTPRId" -> IdType.Hkmtprid
                // 永居证号码
                "FPRId" -> IdType.FPRId
                "TW Entry Permit" -> IdType.TWEntryPermit
                "TWCompatriots" -> IdType.TWCompatriots
                "Reentry Permit" -> IdType.ReentryPermit
                "Permit" -> IdType.Permit
                // Military Officer ID
                "MID",
                "Military Officer" -> IdType.MilitaryOfficer

                // Card Soldiers's ID
                "SO",
                "Card Soldiers" -> IdType.CardSoldiers
                "Other" -> IdType.Other
                else -> null
            }
        }

        @JvmStatic
        fun ofKey(key: String): IdType? {
            // Exact match on key, so ofKey("ID") returns Other and ofKey("Id") returns null.
            return values.firstOrNull { it.key == key }
        }

        @JvmStatic
        fun ofFfpKey(key: String): IdType? {
            return values.firstOrNull { it.ffpKey == key }
        }
    }
}
