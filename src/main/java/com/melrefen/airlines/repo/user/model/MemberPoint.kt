package com.melrefen.airlines.repo.user.model

/**
 * 会员等级信息
 */
data class MemberPoint(
    /**
     * 乘机人标识
     */
    val memberNo: String,
    /**
     * 乘机人当前等级
     */
    val level: String,
    /**
     * 等级有效期开始
     */
    val levelStartDate: String,
    /**
     * 等级有效期末
     */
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
    val upgradeSegGap: String
)
