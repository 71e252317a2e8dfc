/*
 * Private Gson-mapped pair of a title and a nullable subTitle, visible only in this file.
 */
package com.melrefen.airlines.ui.user

import com.google.gson.annotations.SerializedName

private data class BenefitItem(
    @SerializedName("title")
    val title: String,
    @SerializedName("subTitle")
    val subTitle: String?,
)
