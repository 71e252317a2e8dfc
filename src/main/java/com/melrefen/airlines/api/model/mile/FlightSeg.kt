/*
 * One flight segment as an ordered list of FlightNode points, with text for duration, fare family,
 * day crossing and promotions plus optional transit info; all fields have defaults, so an empty
 * segment can be built.
 */
package com.melrefen.airlines.api.model.mile

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class FlightSeg(
    val flightNodes: List<FlightNode> = emptyList(),
    val durationText: String? = null,
    val familyName: String? = null,
    val familyCode: String? = null,
    val acrossDay: String? = null,
    val isShowAcrossDay: Boolean = false,
    val transitInfo: TransitInfo? = null,
    val fareFamilyName: String? = null,
    val promotionCodes: String? = null,
    val promotionName: String? = null
) : Parcelable
