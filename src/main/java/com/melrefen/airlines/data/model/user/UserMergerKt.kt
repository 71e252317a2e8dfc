/*
 * Builds a User by layering a profile response and then an FFP response over an existing user, or
 * over a new User with an empty userId. Each merge step returns a copy and returns the receiver
 * unchanged when its response is null. The shown tier name and end date come from the first plus
 * member when GradeType recognises its tier code, otherwise from the real-time tier. systemTime is
 * set last, from the first positive candidate.
 */
@file:JvmName("UserMergerKt")

package com.melrefen.airlines.data.model.user

import com.melrefen.airlines.api.model.user.PlusMember
import com.melrefen.airlines.api.model.user.UserFfpResponse
import com.melrefen.airlines.api.model.user.UserProfileResponse
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.base.utils.StringUtils
import com.melrefen.airlines.data.mappers.toIdCard
import com.melrefen.airlines.data.model.GradeType
import com.melrefen.airlines.data.model.IdType

fun mergeUser(
    user: User? = null,
    profileResponse: UserProfileResponse? = null,
    ffpResponse: UserFfpResponse? = null
): User {
    // When no user is given, userId stays empty unless the profile response carries a non-null
    // userId.
    val base = user ?: User(userId = "")
    // Neither merge step sets systemTime, so it is set afterwards, preferring the profile value,
    // then the FFP value, then the previous user's value.
    return base.mergeProfile(profileResponse)
        .mergeFfp(ffpResponse)
        .copy(
            systemTime = pickSystemTime(user?.systemTime ?: 0L, profileResponse?.systemTime, ffpResponse?.systemTime)
        )
}

fun User.mergeProfile(response: UserProfileResponse?): User {
    if (response == null) {
        return this
    }
    // Every field listed here is overwritten, even with null. The exceptions are userId (kept when
    // null), onBirthday (false when null) and resetToken (orEmpty). isNetworkIdentity is true only
    // when networkIdentity equals 1.
    return this.copy(
        userId = response.userId ?: this.userId,
        userType = response.userType,
        memberStatus = response.status,
        realNameStatus = response.hnaRealNameStatus,
        isNetworkIdentity = response.networkIdentity == 1,
        faceIDStatus = response.faceIDStatus,
        birthday = response.birthday,
        onBirthday = response.onBirthday ?: false,
        gender = response.gender,
        fullName = response.fullName,
        firstNameEn = response.firstNameEn,
        firstNameZh = response.firstNameZh,
        lastNameEn = response.lastNameEn,
        lastNameZh = response.lastNameZh,
        idCards = buildIdCards(response),
        areaCode = response.areaCode,
        mobile = response.mobile,
        mobileStatus = response.mobileStatus,
        email = response.email,
        emailStatus = response.emailStatus,
        resetToken = response.resetToken.orEmpty(),
        openRecommend = response.openRecommend,
        loginDeviceId = response.loginDeviceId,
        loginTime = response.loginTime,
        loginType = response.loginType,
        ctMember = response.ctMember,
    )
}

fun User.mergeFfp(response: UserFfpResponse?): User {
    if (response == null) {
        return this
    }

    val tierBeginDate = response.memberRealTimeTier?.tierName
    val tierEndDate = response.memberRealTimeTier?.tierEndDate
    // memberLevel and memberEndDate take the real-time tier values as received, while the show
    // fields may come from a plus member.
    val tierName = resolveTierName(response)
    val tierEndedDate = resolveEndDate(response)
    return this.copy(
        memberNo = response.cid,
        memberEnrollDate = response.enrollDate,
        memberLevel = tierBeginDate,
        memberEndDate = tierEndDate,
        showMemberLevel = tierName,
        showMemberEndDate = tierEndedDate,
        isExperienceCard = hasValidPlusMember(response.plusMembers),
        overdraftEnable = response.overdraftEnable ?: false,
        overdraft = response.overdraft,
        overdraftBalance = response.overdraftBalance,
        overdraftMax = response.overdraftMax,
        accountBalance = StringUtils.normalize(response.accountBalance),
        accountExpireDate = response.accountExpireDate,
        pwdStatus = response.pwdStatus,
    )

}

/**
 * Only the first plus member is checked. If GradeType.getGradeName knows its tier code, that code
 * is returned. Otherwise, and when there are no plus members, the real-time tierName is used,
 * which may be null.
 */
private fun resolveTierName(response: UserFfpResponse): String? {
    val plusMembers = response.plusMembers
    return if (plusMembers.isNullOrEmpty()) {
        response.memberRealTimeTier?.tierName
    } else {
        val plusMember = plusMembers.first()
        return if (GradeType.getGradeName(plusMember.plusMemberTierCode) != null) {
            plusMember.plusMemberTierCode
        } else {
            response.memberRealTimeTier?.tierName
        }
    }
}

private fun resolveEndDate(
    response: UserFfpResponse
): String? {
    // The real-time end date is reformatted from the US date-time format to an ISO date, while a
    // plus member's endDate is returned as received.
    val memberRealTimeTierEndDate =
        response.memberRealTimeTier?.tierEndDate?.let {
            HnaDateTimeFormatter.reformatDateTime(
                dateTimeString = it,
                inputFormat = HnaDateTimeFormatter.usDateTimeFormat,
                outputFormat = HnaDateTimeFormatter.isoDateFormat
            )
        }

    val plusMembers = response.plusMembers
    return if (plusMembers.isNullOrEmpty()) {
        memberRealTimeTierEndDate
    } else {
        val plusMember = plusMembers.first()
        return if (GradeType.getGradeName(plusMember.plusMemberTierCode) != null) {
            plusMember.endDate
        } else {
            memberRealTimeTierEndDate
        }
    }
}

/**
 * This uses the same test as resolveTierName and resolveEndDate, so isExperienceCard is true
 * exactly when the shown tier comes from a plus member.
 */
private fun hasValidPlusMember(plusMembers: List<PlusMember>?): Boolean {
    val plusMember = plusMembers?.firstOrNull() ?: return false
    return GradeType.getGradeName(plusMember.plusMemberTierCode) != null
}

/**
 * The order is ID, passport, then otherCards. Blank numbers are skipped and nulls from toIdCard
 * are dropped, so the list may be empty.
 */
private fun buildIdCards(response: UserProfileResponse): List<IdCard> {
    return buildList {
        response.idNo
            ?.takeIf { it.isNotBlank() }
            ?.let { add(IdCard(no = it, type = IdType.ID)) }
        response.passport
            ?.takeIf { it.isNotBlank() }
            ?.let { add(IdCard(no = it, type = IdType.PassPort)) }
        response.otherCards
            ?.mapNotNull { it.toIdCard() }
            ?.let { addAll(it) }
    }
}

/**
 * For example, with current 5, candidates (0, 1700) give 1700 and (null, -1) give 5. The fallback
 * is returned even when it is zero or negative.
 */
private fun pickSystemTime(currentSystemTime: Long, vararg candidates: Long?): Long {
    return candidates.firstNotNullOfOrNull { it?.takeIf { value -> value > 0 } } ?: currentSystemTime
}
