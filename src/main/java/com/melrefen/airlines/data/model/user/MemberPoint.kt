/*
 * Holds one member's level status: the current level with its start and end dates, the previous
 * and next levels, and the figures for keeping and for upgrading that level, each given as a point
 * value and a seg value. Most figures are strings; only the progress values are Float.
 */
package com.melrefen.airlines.data.model.user

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class and its properties, so code that
 * maps them by name still finds them. The keep-window fields default to null and may be absent,
 * while the upgrade progress values have no default and must always be supplied.
 */
@Keep
data class MemberPoint(
    val memberNo: String,
    val level: String,
    val levelStartDate: String,
    val levelEndDate: String,
    val lastLevel: String,
    val nextLevel: String,
    val upgradePointTotal: String,
    val upgradeSegTotal: String,

    val keepEvalStartDate: String? = null,
    val keepEvalEndDate: String? = null,
    val keepPointCurrent: String? = null,
    val keepSegCurrent: String? = null,
    val keepPointPct: String? = null,
    val keepSegPct: String? = null,
    val keepPointProgress: Float? = null,
    val keepSegProgress: Float? = null,
    val keepPointTotal: String? = null,
    val keepSegTotal: String? = null,

    val keepPointGap: String,
    val keepSegGap: String,
    val rollingPoint: String,
    val rollingSeg: String,
    val upgradeEvalStartDate: String,
    val upgradeEvalEndDate: String,
    val upgradePointCurrent: String,
    val upgradeSegCurrent: String,
    val upgradePointPct: String? = null,
    val upgradeSegPct: String? = null,
    val upgradePointProgress: Float,
    val upgradeSegProgress: Float,
    val upgradePointGap: String,
    val upgradeSegGap: String,
)
