/*
 * Parcelable row of code, title, content and style strings, each nullable and null by default.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Row(
    val code: String? = null,
    val title: String? = null,
    val content: String? = null,
    val style: String? = null,
) : Parcelable
