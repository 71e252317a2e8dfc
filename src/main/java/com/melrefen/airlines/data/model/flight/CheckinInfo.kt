/*
 * Parcelable check-in title and description, both mutable and null by default.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckinInfo(
        var title: String? = null,
        var description: String? = null
) : Parcelable
