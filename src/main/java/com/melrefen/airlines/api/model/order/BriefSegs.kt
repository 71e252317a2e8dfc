/*
 * Parcelable summary of a segment's fare family and cabin display text, with all fields nullable.
 */
package com.melrefen.airlines.api.model.order

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class BriefSegs(
    val fareFamilyCode: String? = null,
    val familyName: String? = null,
    val groupName: String? = null,
    val cabinShowText: String? = null,
) : Parcelable
