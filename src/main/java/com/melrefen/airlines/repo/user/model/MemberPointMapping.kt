/*
 * Builds the MemberPoint model from a MemberPointResponse by copying each property across under
 * the same name. The copy covers the member's tier details, keep-level evaluation figures, rolling
 * totals and upgrade evaluation figures.
 */
package com.melrefen.airlines.repo.user.model

/**
 * Copies each value as it is, with no renaming, conversion, rounding or defaulting, so dates,
 * percentages, progress values and gaps arrive in whatever form the response holds them. Because
 * the arguments are named, their order does not matter. A property added to both types is carried
 * across only if a line is added here.
 */
fun MemberPointResponse.toMemberPoint(): MemberPoint =
    MemberPoint(
        memberNo = this.memberNo,
        level = this.level,
        levelStartDate = this.levelStartDate,
        levelEndDate = this.levelEndDate,
        lastLevel = this.lastLevel,
        nextLevel = this.nextLevel,
        upgradeSegTotal = this.upgradeSegTotal,
        upgradePointTotal = this.upgradePointTotal,
        keepEvalStartDate = this.keepEvalStartDate,
        keepEvalEndDate = this.keepEvalEndDate,
        keepPointCurrent = this.keepPointCurrent,
        keepSegCurrent = this.keepSegCurrent,
        keepPointPct = this.keepPointPct,
        keepSegPct = this.keepSegPct,
        keepPointProgress = this.keepPointProgress,
        keepSegProgress = this.keepSegProgress,
        keepPointTotal = this.keepPointTotal,
        keepSegTotal = this.keepSegTotal,
        keepPointGap = this.keepPointGap,
        keepSegGap = this.keepSegGap,
        rollingPoint = this.rollingPoint,
        rollingSeg = this.rollingSeg,
        upgradeEvalStartDate = this.upgradeEvalStartDate,
        upgradeEvalEndDate = this.upgradeEvalEndDate,
        upgradePointCurrent = this.upgradePointCurrent,
        upgradeSegCurrent = this.upgradeSegCurrent,
        upgradePointPct = this.upgradePointPct,
        upgradeSegPct = this.upgradeSegPct,
        upgradePointProgress = this.upgradePointProgress,
        upgradeSegProgress = this.upgradeSegProgress,
        upgradePointGap = this.upgradePointGap,
        upgradeSegGap = this.upgradeSegGap
    )
