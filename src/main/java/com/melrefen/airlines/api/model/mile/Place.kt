/*
 * Airport point used by FlightNode; airCode, time and displayName are required, while the lists
 * hold several codes and names beside the single airCode and name.
 */
package com.melrefen.airlines.api.model.mile

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class Place(
    val airCode: String,
    val time: String,
    val date: String? = null,
    val name: String? = null,
    val displayName: String,
    val cityName: String? = null,
    val terminal: String? = null,
    val stopoverTime: String? = null,
    val airCodeList: List<String>? = null,
    val nameList: List<String>? = null
) : Parcelable
