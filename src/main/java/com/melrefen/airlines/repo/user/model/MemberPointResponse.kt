/*
 * Holds a member's tier status as read from JSON. It covers the current tier and the tiers on
 * either side of it. It also covers the upgrade and requalification evaluation windows. For each
 * goal it holds the target, the current amount, the remaining gap and the completion percentage
 * and progress. @SerializedName binds every property to its JSON key, so the Kotlin names can
 * differ from the wire names; for example, cid becomes memberNo and tierName becomes level. Points
 * and Seg values are tracked side by side, so each goal has a matching pair of fields.
 */
package com.melrefen.airlines.repo.user.model

import com.google.gson.annotations.SerializedName

/**
 * Dates, totals, gaps and percentages are all typed as String, so callers must parse them before
 * doing any arithmetic; only the four progress fields are Float. Every requalification field is
 * nullable with a null default, except the two gap fields, so Kotlin callers may leave that group
 * out. The upgrade fields are non-null except the two percentage strings. Those two are nullable
 * but have no default, so a Kotlin constructor call must pass them explicitly, even if only as
 * null.
 */
data class MemberPointResponse(
    /**
     * 成员id
     * */
    @SerializedName("cid")
    val memberNo: String,

    /**
     * 等级
     * */
    @SerializedName("tierName")
    val level: String,

    /**
     * 当前保级评估开始时间
     * */
    @SerializedName("tierStartDate")
    val levelStartDate: String,

    /**
     * 保级评估结束时间
     * */
    @SerializedName("tierEndDate")
    val levelEndDate: String,

    /**
     * 上一等级
     * */
    @SerializedName("lastTierName")
    val lastLevel: String,

    /**
     * 下一等级
     * */
    @SerializedName("nextTierName")
    val nextLevel: String,

    /**
     * 升级所需积分
     * */
    @SerializedName("upgradeQpTotal")
    val upgradePointTotal: String,

    /**
     * 升级所需经历值
     * */
    @SerializedName("upgradeSegTotal")
    val upgradeSegTotal: String,

    /**
     * 当前等级保级所需的开始时间
     * */
    @SerializedName("requalifyGradeEvalStartDate")
    val keepEvalStartDate: String? = null,

    /**
     * 当前等级保级所需的结束时间
     * */
    @SerializedName("requalifyGradeEvalEndDate")
    val keepEvalEndDate: String? = null,

    /**
     * 当前等级保级所需的积分
     * */
    @SerializedName("requalifyGradeQpCurrent")
    val keepPointCurrent: String? = null,

    /**
     * 当前等级保级所需的经历值
     * */
    @SerializedName("requalifyGradeSegCurrent")
    val keepSegCurrent: String? = null,

    /**
     * 保级积分完成百分比
     * */
    @SerializedName("requalifyGradeQpPct")
    val keepPointPct: String? = null,

    /**
     * 保级经历值完成百分比
     * */
    @SerializedName("requalifyGradeSegPct")
    val keepSegPct: String? = null,

    /**
     * 保级积分进度
     * */
    @SerializedName("requalifyGradeQpProgress")
    val keepPointProgress: Float? = null,

    /**
     * 保级经历值进度
     * */
    @SerializedName("requalifyGradeSegProgress")
    val keepSegProgress: Float? = null,

    /**
     * 当前等级保级积分目标
     * */
    @SerializedName("requalifyGradeQpTotal")
    val keepPointTotal: String? = null,

    /**
     * 当前等级保级经历值目标
     * */
    @SerializedName("requalifyGradeSegTotal")
    val keepSegTotal: String? = null,

    /**
     * 当前等级保级积分差额
     * */
    @SerializedName("requalifyPointGap")
    val keepPointGap: String,

    /**
     * 当前等级保级经历值差额
     * */
    @SerializedName("requalifySegGap")
    val keepSegGap: String,

    /**
     * 评估周期内累计积分
     * */
    @SerializedName("rollingQp")
    val rollingPoint: String,

    /**
     * 评估周期内累计经历值
     * */
    @SerializedName("rollingSeg")
    val rollingSeg: String,

    /**
     * 当前升级评估开始时间
     * */
    @SerializedName("upgradeEvalStartDate")
    val upgradeEvalStartDate: String,

    /**
     * 当前升级评估结束时间
     * */
    @SerializedName("upgradeEvalEndDate")
    val upgradeEvalEndDate: String,

    /**
     * 当前升级积分值
     * */
    @SerializedName("upgradeQpCurrent")
    val upgradePointCurrent: String,

    /**
     * 当前升级经历值
     * */
    @SerializedName("upgradeSegCurrent")
    val upgradeSegCurrent: String,

    /**
     * 升级积分完成百分比
     * */
    @SerializedName("upgradeQpPct")
    val upgradePointPct: String?,

    /**
     * 经历值完成百分比
     * */
    @SerializedName("upgradeSegPct")
    val upgradeSegPct: String?,

    /**
     * 积分百分比
     * */
    @SerializedName("upgradeQpProgress")
    val upgradePointProgress: Float,

    /**
     * 升级经历值百分比
     * */
    @SerializedName("upgradeSegProgress")
    val upgradeSegProgress: Float,

    /**
     * 累计积分差额
     * */
    @SerializedName("upgradePointGap")
    val upgradePointGap: String,

    /**
     * 累计经历值差额
     * */
    @SerializedName("upgradeSegGap")
    val upgradeSegGap: String,
)
