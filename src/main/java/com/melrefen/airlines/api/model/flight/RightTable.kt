/*
 * Parcelable model of a table holding RightTableItem entries; all fields are nullable and default
 * to null.
 */
package com.melrefen.airlines.api.model.flight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Nested items can be parcelled because RightTableItem is Parcelable.
 */
@Parcelize
data class RightTable(
    var code: String? = null,
    var name: String? = null,
    var subName: String? = null,
    var info: String? = null,
    var description: String? = null,
    var rightTableItems: List<RightTableItem>? = null,
    var isHighlight: Boolean? = null
) : Parcelable
