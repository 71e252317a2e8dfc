/*
 * Benefit parsed by Gson from JSON keys "title" and "subTitle"; subtitle is optional.
 */
package com.melrefen.airlines.ui.user

import com.google.gson.annotations.SerializedName

data class PlusBenefitItem(
    @SerializedName("title") val title: String,
    @SerializedName("subTitle") val subTitle: String?,
)
