/*
 * Describes one activity offer that can be passed as a Parcelable or as Serializable. Only
 * selected and available are mutable and non-null, both defaulting to false; every other field is
 * optional and defaults to null.
 */
package com.melrefen.airlines.data.model.activity

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvailableActivity(
    val code: String? = null,
    val id: String? = null,
    val type: Int? = null,
    val value: String? = null,
    val amount: String? = null,
    val title: String? = null,
    val intro: String? = null,
    val desc: String? = null,
    var selected: Boolean = false,
    var available: Boolean = false,
    val preferentialValue: String? = null,
    val passengerTypes: List<String>? = null,
    val preferentialType: Int? = null
) : Parcelable, Serializable {
    /**
     * Offer kind codes for cash, discount and gift.
     */
    companion object {
        const val TYPE_CASH = 0 // 现金
        const val TYPE_DISCOUNT = 1 // 折扣
        const val TYPE_GIFT = 4 // 赠送
    }
}
