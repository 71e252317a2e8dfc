package com.melrefen.airlines.api.model.user

import com.google.gson.annotations.SerializedName

/**
 * 积分等级
 *
 * @param memberNo 会员卡号
 * @param level 等级
 * @param levelStartDate 等级开始日期
 * @param levelEndDate 等级结束日期
 * @param lastLevel 上个等级
 * @param nextLevel 下个等级
 * @param rollingPoint 当前可用正常积分
 * @param rollingSeg 当前可用PQP
 * @param upgradePointTotal 积分升级-目标积分
 * @param upgradeEvalStartDate 积分升级-达标开始日期
 * @param upgradeEvalEndDate 积分升级-达标结束日期
 * @param upgradePointCurrent 积分升级-当前积分
 * @param upgradePointGap 积分升级-升级差额
 * @param upgradeSegTotal PQP升级-目标PQP
 * @param upgradeSegCurrent PQP升级-当前PQP
 * @param upgradeSegGap PQP升级-升级差额
 * @param upgradePointProgress 积分升级-进度
 * @param upgradePointPct 积分升级-百分比
 * @param upgradeSegProgress PQP升级-进度
 * @param upgradeSegPct PQP升级-百分比
 * @param keepPointTotal 积分达标-目标积分
 * @param keepSegTotal PQP达标-目标PQP
 * @param keepEvalStartDate 积分达标-保级起始日期
 * @param keepEvalEndDate 积分达标-保级结束日期
 * @param keepPointCurrent 积分达标-当前积分
 * @param keepPointGap 积分达标-保级缺口
 * @param keepSegCurrent PQP达标-当前PQP
 * @param keepSegGap PQP达标-保级缺口
 * @param keepPointProgress 积分达标-进度
 * @param keepPointPct 积分达标-百分比
 * @param keepSegProgress PQP达标-进度
 * @param keepSegPct PQP达标-百分比
**/
data class MemberPointResponse(
  @SerializedName("cid")
  val memberNo: String,

  @SerializedName("tierName")
  val level: String,

  @SerializedName("tierStartDate")
  val levelStartDate: String,

  @SerializedName("tierEndDate")
  val levelEndDate: String,

  @SerializedName("lastTierName")
  val lastLevel: String,

  @SerializedName("nextTierName")
  val nextLevel: String,

  @SerializedName("upgradeQpTotal")
  val upgradePointTotal: String,

  @SerializedName("upgradeSegTotal")
  val upgradeSegTotal: String,

  @SerializedName("requalifyGradeEvalStartDate")
  val keepEvalStartDate: String? = null,

  @SerializedName("requalifyGradeEvalEndDate")
  val keepEvalEndDate: String? = null,

  @SerializedName("requalifyGradeQpCurrent")
  val keepPointCurrent: String? = null,

  @SerializedName("requalifyGradeSegCurrent")
  val keepSegCurrent: String? = null,

  @SerializedName("requalifyGradeQpPct")
  val keepPointPct: String? = null,

  @SerializedName("requalifyGradeSegPct")
  val keepSegPct: String? = null,

  @SerializedName("requalifyGradeQpProgress")
  val keepPointProgress: Float? = null,

  @SerializedName("requalifyGradeSegProgress")
  val keepSegProgress: Float? = null,

  @SerializedName("requalifyGradeQpTotal")
  val keepPointTotal: String? = null,

  @SerializedName("requalifyGradeSegTotal")
  val keepSegTotal: String? = null,

  @SerializedName("requalifyPointGap")
  val keepPointGap: String,

  @SerializedName("requalifySegGap")
  val keepSegGap: String,

  @SerializedName("rollingQp")
  val rollingPoint: String,

  @SerializedName("rollingSeg")
  val rollingSeg: String,

  @SerializedName("upgradeEvalStartDate")
  val upgradeEvalStartDate: String,

  @SerializedName("upgradeEvalEndDate")
  val upgradeEvalEndDate: String,

  @SerializedName("upgradeQpCurrent")
  val upgradePointCurrent: String,

  @SerializedName("upgradeSegCurrent")
  val upgradeSegCurrent: String,

  @SerializedName("upgradeQpPct")
  val upgradePointPct: String?,

  @SerializedName("upgradeSegPct")
  val upgradeSegPct: String?,

  @SerializedName("upgradeQpProgress")
  val upgradePointProgress: Float,

  @SerializedName("upgradeSegProgress")
  val upgradeSegProgress: Float,

  @SerializedName("upgradePointGap")
  val upgradePointGap: String,

  @SerializedName("upgradeSegGap")
  val upgradeSegGap: String,
)
