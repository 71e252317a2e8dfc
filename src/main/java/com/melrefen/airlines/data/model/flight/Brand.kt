/*
 * Parcelable brand reference pair with mutable, nullable ids, read from JSON fields of the same
 * names.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class Brand(
    @SerializedName("brandRefId")
    var brandRefId: String? = null,
    @SerializedName("brandLvlRefId")
    var brandLvlRefId: String? = null,
) : Parcelable
