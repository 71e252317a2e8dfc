package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.auth.UserLoginInfo
import com.melrefen.airlines.base.utils.StringUtils
import com.melrefen.airlines.data.model.user.User

/**
 * 将登录用户信息转化为User
 */
class LoginUserToUserMapper : Mapper<UserLoginInfo?, User?> {

    /**
     * Returns null when the input or its userDetailInfo is null, so callers see no user rather
     * than a partial one.
     */
    override suspend fun map(input: UserLoginInfo?): User? {
        if (input == null) return null
        val userDetailInfo = input.userDetailInfo ?: return null
        // Fields the login info does not carry are filled with placeholders: points 0, empty
        // credentialData, null cards, avatar and contacts. loanStatus is true only for exactly
        // "Y". cardNo takes the tier name. A missing or non-numeric time falls back to the current
        // time in milliseconds.
        return User(
            isLogin = true,
            ucUserId = userDetailInfo.ucUserId,
            userType = userDetailInfo.userType,
            cid = userDetailInfo.cid,
            cardType = null,
            cardLevel = null,
            cardNo = userDetailInfo.tier?.tierName,
            hnaRealNameStatus = userDetailInfo.hnaRealNameStatus,
            credentialData = emptyList(),
            name = userDetailInfo.name,
            firstNameEn = userDetailInfo.firstNameEn,
            firstNameZh = userDetailInfo.firstNameZh,
            lastNameEn = userDetailInfo.lastNameEn,
            lastNameZh = userDetailInfo.lastNameZh,
            birthday = userDetailInfo.birthday,
            isBirthday = false,
            gender = userDetailInfo.gender,
            areaCode = userDetailInfo.areaCode,
            phone = userDetailInfo.phoneNo,
            mobileStatus = userDetailInfo.mobileStatus,
            email = userDetailInfo.email,
            emailStatus = userDetailInfo.emailStatus,
            loanStatus = userDetailInfo.loanYn == "Y",
            totalLoan = userDetailInfo.sumCurrentLoan,
            surplusLoan = userDetailInfo.surplusLoan,
            accountBalance = null,
            curAccountBalance = StringUtils.format(userDetailInfo.accountBalance),
            accountexpireDate = userDetailInfo.accountexpireDate,
            points = 0,
            initialPwd = userDetailInfo.initPwd,
            remark = "",
            avatar = null,
            nickName = null,
            idCards = null,
            contacts = null,
            time = input.time?.toLongOrNull() ?: System.currentTimeMillis(),
            tipType = input.tipType,
            tipMsg = input.tipMsg,
            ctMember = userDetailInfo.ctMember,
        )
    }
}
