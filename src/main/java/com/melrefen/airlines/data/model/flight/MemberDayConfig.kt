/*
 * Parcelable member-day promotion settings: activity name, price label and tag, all optional.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberDayConfig(
    // 活动名
    val actName: String? = null,
    // 价格名称
    val priceName: String? = null,
    // 标签
    val tag: String? = null
) : Parcelable
