/*
 * Three optional strings, made Parcelable by kotlinx parcelize so they can be put in Bundles.
 */
package com.melrefen.airlines.api.model.flight

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class MemberDayConfig(
    val actName: String? = null,
    val priceName: String? = null,
    val tag: String? = null
) : Parcelable
