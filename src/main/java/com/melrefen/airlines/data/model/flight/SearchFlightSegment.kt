/*
 * Parcelable holder of origin and destination codes plus a departure date that stays reassignable
 * after construction.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate

@Parcelize
data class SearchFlightSegment(
    val index: Int = 0,
    @JvmField val orgCode: String,
    @JvmField val dstCode: String,
    var depLocalDate: LocalDate,
): Parcelable
