/*
 * Parcelable booking rule whose JSON field isRealName maps to needRealName, defaulting to false.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class BookRule(
    @SerializedName("isRealName")
    val needRealName: Boolean = false,
) : Parcelable
