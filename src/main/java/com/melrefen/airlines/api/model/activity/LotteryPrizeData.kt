/*
 * Activity details plus the won prizes, which are read from the key myWinning.
 */
package com.melrefen.airlines.api.model.activity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so any field may be absent and the class can be built with no
 * arguments.
 */
data class LotteryPrizeData(
        @SerializedName("myWinning") var prizes: List<LotteryPrize>? = null,

        // 活动id
        @SerializedName("activityId") var activityId: Long? = null,

        // 活动名称
        @SerializedName("activityName") var activityName: String? = null,

        // 活动时间
        @SerializedName("activityPeriods") var activityPeriods: String? = null
)
