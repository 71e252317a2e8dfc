package com.melrefen.airlines.ui.flight.result

import android.graphics.Color
import android.os.Parcelable
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.parcelize.Parcelize

/**
 * 推荐活动标签状态
 */
@Parcelize
data class RecommendActivityTagState(
    /**
     * 背景色列表
     * 如 listOf(Color.parseColor("#FFFEF5E6"), Color.parseColor("#FFFFFEFD"))
     */
    val backgroundColors: List<Int> = listOf(
        Color.parseColor("#FFFEF5E6"),
        Color.parseColor("#FFFFFEFD")
    ),
    val hasCabinTag: Boolean = false,
    val activities: List<Parcelable>? = null,
    /**
     * 活动提示数据
     */
    val activityTip: CmsInfo? = null,
) : Parcelable
