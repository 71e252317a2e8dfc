/*
 * Helpers for start-ad records: one measures the seconds between a given moment and a CMS
 * date-time, and the other deletes an ad's saved entry from the "START_AD_FILE" preferences by ad
 * id.
 */
package com.melrefen.airlines.domain.activities.ad

import android.content.Context
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

/**
 * Seconds from [nowMillis] until this date-time (read as UTC+8), or null if it can't be parsed.
 */
fun String?.secondsUntil(nowMillis: Long): Long? {
    return try {
        // Parsing uses UTC+8, so the device time zone plays no part.
        val instant = LocalDateTime
            .parse(this, HnaDateTimeFormatter.dashedDateTimeFormat)
            .toInstant(ZoneOffset.ofHours(8))
        val nowInstant = Instant.ofEpochMilli(nowMillis)
        // A time one minute after now gives 60, and one minute before gives -60.
        Duration.between(nowInstant, instant).seconds
    } catch (ignored: Exception) {
        null
    }
}

fun Context.removeAdRecord(info: CmsInfo) {
    SharedPreferencesUtil
        .remove(this, "START_AD_FILE", info.id)
}
