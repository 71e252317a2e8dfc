/*
 * Describes a parcelable flight endpoint, keeping its airport, names, terminal, date and time as
 * strings.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable

import com.melrefen.airlines.base.utils.HnaDateTimeFormatter

import kotlinx.parcelize.Parcelize

import org.threeten.bp.LocalDate

/**
 * Parcelize writes only the constructor properties, so localDate is not parcelled.
 */
@Parcelize
data class Place(
    val airCode: String,
    val name: String,
    val cityName: String? = null,
    val airportName: String? = null,
    val terminal: String?,
    val date: String?,
    val time: String?,
    val cutoffTime: String? = null,
    val airCodeList: List<String>? = null,
    val nameList: List<String>? = null
) : Parcelable {
    /**
     * This is parsed again on each read using the ISO format. A null date gives null without any
     * parsing.
     */
    val localDate: LocalDate?
        get() = date
            ?.let { HnaDateTimeFormatter.parseLocalDate(it, HnaDateTimeFormatter.isoDateFormat) }
}
