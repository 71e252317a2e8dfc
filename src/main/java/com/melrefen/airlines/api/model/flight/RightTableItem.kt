/*
 * Parcelable entry of a RightTable: a from and to pair with info and description text, all
 * defaulting to null.
 */
package com.melrefen.airlines.api.model.flight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RightTableItem(
    var from: String? = null,
    var to: String? = null,
    var info: String? = null,
    var description: String? = null
) : Parcelable
