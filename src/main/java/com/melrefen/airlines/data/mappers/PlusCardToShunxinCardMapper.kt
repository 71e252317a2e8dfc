/*
 * Turns a PlusCard into the display fields of a ShunxinCard, where each blank text value shows as
 * "--". The fields are the EMD number, the expiry time reformatted from the dashed date-time
 * format to the slash date format, and an MD5 hash of the tag code next to the raw tag code.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.data.model.plus.ShunxinCard
import com.zalnolia.hnairlib.util.Md5Util
import javax.inject.Inject

class PlusCardToShunxinCardMapper @Inject constructor() : SyncMapper<PlusCard, ShunxinCard> {
    fun map(value: PlusCard): ShunxinCard {
        // Any status other than "3", including an empty one, marks the card frozen.
        return ShunxinCard(
            cardNo = value.emd.orDash(),
            expireDate = value.plusExpireTime.toDate(),
            tagCodeMd5 = value.tagCode.hashValue(),
            tagCode = value.tagCode,
            isFrozen = value.status != "3"
        )
    }

    private fun String.orDash(): String = ifBlank { "--" }

    private fun String.toDate(): String {
        if (isBlank()) return "--"
        // A value that does not parse in the dashed format also falls back to "--".
        return HnaDateTimeFormatter.reformatDateTimeOrNull(
            this,
            HnaDateTimeFormatter.dashedDateTimeFormat,
            HnaDateTimeFormatter.slashDateFormat
        ) ?: "--"
    }

    private fun String.hashValue(): String {
        if (isBlank()) return "--"
        // A null or blank hash result also gives "--".
        val hash = Md5Util.md5(this).orEmpty()
        return hash.ifBlank { "--" }
    }

    companion object
}
