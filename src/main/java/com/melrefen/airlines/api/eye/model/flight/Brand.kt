/*
 * Pair of brand reference ids read by Gson, usable as Parcelable or Serializable; both stay null
 * when their keys are missing.
 */
package com.melrefen.airlines.api.eye.model.flight

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import java.io.Serializable

@Parcelize
class Brand(
        @SerializedName("brandRefId")
        var brandRefId: String? = null,
        @SerializedName("brandLvlRefId")
        var brandLvlRefId: String? = null
) : Parcelable, Serializable
