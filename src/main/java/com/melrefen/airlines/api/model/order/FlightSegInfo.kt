/*
 * Parcelable flight summary bundling cross-day display flags, duration text and a list of
 * BriefSegs.
 */
package com.melrefen.airlines.api.model.order

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class FlightSegInfo(
    val acrossDay: String? = null,
    val showAcrossDay: Boolean? = null,
    val briefSegs: List<BriefSegs>? = null,
    val durationText: String? = null,
) : Parcelable
