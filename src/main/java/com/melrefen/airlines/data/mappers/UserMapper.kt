/*
 * Maps a UserResponse to the User model: most fields are copied directly, while tier name, tier
 * expiry, Plus membership flag, ID cards, balance and reset token are derived. Tier values come
 * from the first Plus member entry only when GradeType recognises its tier code, otherwise from
 * memberRealTimeTier. ID cards are collected from the ID number, the passport and the other-card
 * list, in that order. The helpers are member extension functions, so code outside this class
 * needs a UserMapper in scope to call them.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.user.UserResponse
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.base.utils.StringUtils
import com.melrefen.airlines.data.model.GradeType
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.user.IdCard
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.data.model.user.hasValidPlusMember

import javax.inject.Singleton

@Singleton
class UserMapper : Mapper<UserResponse, User> {

    override suspend fun map(value: UserResponse): User = value.toUser()

    /**
     * Null userId and resetToken become empty strings and accountBalance goes through
     * StringUtils.formatAmount, while the other fields, nullable ones included, are copied
     * unchanged.
     */
    fun UserResponse.toUser(): User {
        return User(
            userId = userId ?: "",
            userType = userType,
            cid = cid,
            status = status,
            enrollDate = enrollDate,
            memberTierLevel = memberRealTimeTier?.tierName,
            memberTierExpiration = memberRealTimeTier?.tierEndDate,
            memberPlusTierId = this.resolveTierName(),
            memberPlusExpirationDate = this.resolveTierEndDate(),
            isPlusMember = plusMembers.hasValidPlusMember(),
            hnaRealNameStatus = hnaRealNameStatus,
            idCards = buildIdCards(),
            fullName = fullName,
            chineseNameLastName = lastNameZh,
            chineseNameFirstName = firstNameZh,
            englishNameLastName = lastNameEn,
            englishNameFirstName = firstNameEn,
            birthday = birthday,
            onBirthday = onBirthday,
            gender = gender,
            areaCode = areaCode,
            mobile = mobile,
            mobileStatus = mobileStatus,
            email = email,
            emailStatus = emailStatus,
            overdraftEnable = overdraftEnable,
            overdraft = overdraft,
            overdraftBalance = overdraftBalance,
            overdraftMax = overdraftMax,
            accountBalance = StringUtils.formatAmount(accountBalance),
            accountExpireDate = accountExpireDate,
            faceIDStatus = faceIDStatus,
            pwdStatus = pwdStatus,
            resetToken = resetToken.orEmpty(),
            openRecommend = openRecommend,
            loginDeviceId = loginDeviceId,
            loginTime = loginTime,
            loginType = loginType,
            systemTime = systemTime,
            ctMemberId = ctMember
        )
    }

    /**
     * Resolve membership tier name: prefer PlusMember's tierCode if valid, otherwise fall back to memberRealTimeTier.
     */
    fun UserResponse.resolveTierName(): String? {
        // Only the first Plus member entry is considered; a null or empty list takes the
        // memberRealTimeTier path.
        val plusMember = plusMembers?.firstOrNull()
        return if (plusMember != null) {
            // Only return PlusMember tierCode when it's a recognized tier
            if (GradeType.getGradeName(plusMember.plusMemberTierCode) != null) {
                plusMember.plusMemberTierCode
            } else {
                // PlusMember's tierCode is invalid, fall back to memberRealTimeTier
                memberRealTimeTier?.tierName
            }
        } else {
            memberRealTimeTier?.tierName
        }
    }

    /**
     * Resolve membership expiration date: prefer PlusMember's endDate if valid, otherwise fall back to memberRealTimeTier.
     */
    fun UserResponse.resolveTierEndDate(): String? {
        // The fallback date is converted from the US date-time format to the ISO date format
        // before use; a null tierEndDate stays null.
        val tierEndDate = memberRealTimeTier?.tierEndDate?.let {
            HnaDateTimeFormatter.reformatDateTime(
                it,
                HnaDateTimeFormatter.usDateTimeFormat,
                HnaDateTimeFormatter.isoDateFormat
            )
        }
        val plusMember = plusMembers?.firstOrNull()
        return if (plusMember != null) {
            if (GradeType.getGradeName(plusMember.plusMemberTierCode) != null) {
                // The Plus member endDate is returned as received, without the reformatting
                // applied to the fallback value.
                plusMember.endDate
            } else {
                // PlusMember's info is invalid, fall back to memberRealTimeTier
                tierEndDate
            }
        } else {
            tierEndDate
        }
    }

    /**
     * Null or blank idNo and passport values are skipped, and other cards whose type
     * IdType.compatKey does not recognise are dropped, so the list can be empty but never holds
     * null entries.
     */
    fun UserResponse.buildIdCards(): List<IdCard> = buildList {
        if (!idNo.isNullOrBlank()) {
            this += IdCard(idNumber = idNo, idType = IdType.ID)
        }
        if (!passport.isNullOrBlank()) {
            this += IdCard(idNumber = passport, idType = IdType.PassPort)
        }
        otherCards?.mapNotNull { it.toIdCard() }?.let { other ->
            this += other
        }
    }

}
