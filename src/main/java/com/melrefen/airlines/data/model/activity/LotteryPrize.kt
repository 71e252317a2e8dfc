package com.melrefen.airlines.data.model.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One prize the user won in a lottery activity, carrying its activity's fields, as
 * ApiLotteryPrizeDataToLotteryPrizeMapper builds it (one per prize of the API data).
 */
@Parcelize
data class LotteryPrize(
    val activityId: Long = -1L,
    val activityName: String = "",
    val activityPeriod: String = "",
    val prizeCode: String = "",
    val level: String = "",
    val prizeName: String = "",
    /** The API's receiveStatus. */
    val status: String = "",
    val isExpired: Boolean = false,
    val amount: String? = null,
) : Parcelable
