/*
 * Maps a MemberPointResponse to the MemberPoint model by copying every field by name, covering the
 * member level and its dates, the keep and upgrade evaluation windows with their current, total,
 * gap, percentage and progress values for points and segments, and the rolling totals.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.user.MemberPointResponse
import com.melrefen.airlines.data.model.user.MemberPoint

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Dagger scoping together with the injectable constructor gives one shared instance per component,
 * which works because the mapper holds no state.
 */
@Singleton
class UserMemberPointMapper @Inject constructor() : Mapper<MemberPointResponse, MemberPoint> {
    /**
     * Delegates to the member extension below; no values are converted, defaulted or checked, so
     * nulls and formats pass through as received.
     */
    override suspend fun map(value: MemberPointResponse): MemberPoint = value.toMemberPoint()

    fun MemberPointResponse.toMemberPoint(): MemberPoint = MemberPoint(
        memberNo = memberNo,
        level = level,
        levelStartDate = levelStartDate,
        levelEndDate = levelEndDate,
        lastLevel = lastLevel,
        nextLevel = nextLevel,
        upgradePointTotal = upgradePointTotal,
        upgradeSegTotal = upgradeSegTotal,
        keepEvalStartDate = keepEvalStartDate,
        keepEvalEndDate = keepEvalEndDate,
        keepPointCurrent = keepPointCurrent,
        keepSegCurrent = keepSegCurrent,
        keepPointPct = keepPointPct,
        keepSegPct = keepSegPct,
        keepPointProgress = keepPointProgress,
        keepSegProgress = keepSegProgress,
        keepPointTotal = keepPointTotal,
        keepSegTotal = keepSegTotal,
        keepPointGap = keepPointGap,
        keepSegGap = keepSegGap,
        rollingPoint = rollingPoint,
        rollingSeg = rollingSeg,
        upgradeEvalStartDate = upgradeEvalStartDate,
        upgradeEvalEndDate = upgradeEvalEndDate,
        upgradePointCurrent = upgradePointCurrent,
        upgradeSegCurrent = upgradeSegCurrent,
        upgradePointPct = upgradePointPct,
        upgradeSegPct = upgradeSegPct,
        upgradePointProgress = upgradePointProgress,
        upgradeSegProgress = upgradeSegProgress,
        upgradePointGap = upgradePointGap,
        upgradeSegGap = upgradeSegGap
    )
}
