/*
 * A right chosen for one trip, identified by tripIndex. It is Parcelable for Android bundles and
 * also Serializable. eyeId has no @SerializedName, so Gson matches it by its own name.
 */
package com.melrefen.airlines.api.model.book

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChooseRight(
    @SerializedName("tripIndex")
    val tripIndex: Int,
    @SerializedName("code")
    val code: String,
    @SerializedName("info")
    val info: String,
    val eyeId: String? = null,
) : Parcelable, Serializable
