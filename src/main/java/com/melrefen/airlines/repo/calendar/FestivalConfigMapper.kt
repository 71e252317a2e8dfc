/*
 * Turns CMS festival entries into one Festival per distinct day string, merging rest-day and
 * work-day tags with holiday names. Every comma-separated date field is first normalised to either
 * eight digits or a four-digit MMdd string. The two passes in mapToFestivals let a name from any
 * entry land on a tag set by any entry.
 */
package com.melrefen.airlines.repo.calendar

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.calender.Festival

object FestivalConfigMapper {

    const val REST_DAY_TAG = "休"
    const val WORK_DAY_TAG = "班"

    private fun createFestival(day: String?, tag: String?, name: String?): Festival {
        return Festival().apply {
            this.day = day
            this.tag = tag
            this.name = name
        }
    }


    /**
     * Removes dashes and accepts exactly eight digits without checking them as a calendar date;
     * anything else gives null.
     */
    private fun normalizeDate(value: String?): String? {
        val raw = value?.trim().orEmpty()
        if (raw.isEmpty()) return null

        val digits = raw.replace("-", "")
        if (digits.length == 8 && digits.all(Char::isDigit)) {
            return digits
        }
        return null
    }

    private fun normalizeHolidayDate(value: String?): String? {
        val raw = value?.trim().orEmpty()
        if (raw.isEmpty()) return null

        // Slashes become dashes so a slashed eight-digit form is accepted too. Only when that
        // fails is the trimmed original tried as a month-day value.
        normalizeDate(raw.replace("/", "-"))?.let { return it }
        return normalizeMonthDay(raw)
    }

    private fun normalizeMonthDay(value: String): String? {
        if (value.length == 4 && value.all(Char::isDigit)) {
            return toValidMMdd(
                    month = value.substring(0, 2).toInt(),
                    day = value.substring(2, 4).toInt()
            )
        }

        // Dash is checked before slash, so a value mixing both splits on the dash and then fails
        // the number parse. For example, "3-7" becomes "0307", while "3-7-1" has three parts and
        // gives null.
        val separator = when {
            "-" in value -> "-"
            "/" in value -> "/"
            else -> null
        } ?: return null

        val parts = value.split(separator)
        if (parts.size != 2) return null

        val month = parts[0].toIntOrNull() ?: return null
        val day = parts[1].toIntOrNull() ?: return null

        return toValidMMdd(month = month, day = day)
    }

    private fun parseDates(value: String?): List<String> {
        if (value.isNullOrBlank()) return emptyList()

        return value.split(",")
                .mapNotNull { item ->
                    normalizeHolidayDate(item.trim())
                }
                .distinct()
    }

    /**
     * This checks month 1..12 and day 1..31 only, then pads both to two digits: (3, 7) gives
     * "0307" and (13, 1) gives null.
     */
    private fun toValidMMdd(month: Int, day: Int): String? {
        if (month !in 1..12 || day !in 1..31) return null
        return "%02d%02d".format(month, day)
    }


    fun mapToFestivals(config: List<CmsInfo>): List<Festival> {
        if (config.isEmpty()) return emptyList()

        // The map keeps insertion order, and an overwritten key keeps its first position, so the
        // output follows the order in which days first appear.
        val festivalMap = linkedMapOf<String, Festival>()

        // Later writes win. Within one entry a work day replaces a rest day with the same key, and
        // a later entry replaces an earlier one.
        config.forEach { item ->
            parseDates(item.restDay).forEach { day ->
                festivalMap[day] = createFestival(
                        day = day,
                        tag = REST_DAY_TAG,
                        name = null
                )
            }

            parseDates(item.workDay).forEach { day ->
                festivalMap[day] = createFestival(
                        day = day,
                        tag = WORK_DAY_TAG,
                        name = null
                )
            }
        }

        // This pass runs after all tags are set. It keeps any existing tag and adds the name; a
        // holiday day with no tag is appended with a null tag, and entries with a blank name are
        // skipped.
        config.forEach { item ->
            val festivalName = item.name.orEmpty().trim()
            if (festivalName.isEmpty()) return@forEach

            parseDates(item.holiday).forEach { day ->
                val existing = festivalMap[day]
                festivalMap[day] = createFestival(
                        day = day,
                        tag = existing?.tag,
                        name = festivalName
                )
            }
        }

        return festivalMap.values.toList()
    }
}
