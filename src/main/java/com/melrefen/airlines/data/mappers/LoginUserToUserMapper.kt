/*
 * Flattens a login result's user detail into a User marked as coming from login. Most fields are
 * copied as they stand; a few are derived, such as the overdraft flag and the system time.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.auth.UserLoginInfo
import com.melrefen.airlines.base.utils.StringUtils
import com.melrefen.airlines.data.model.user.User
import javax.inject.Inject

/**
 * 将登录用户信息转化为User
 */
class LoginUserToUserMapper @Inject constructor() : Mapper<UserLoginInfo?, User?> {

    /**
     * Returns null, rather than throwing, when either the login result or its user detail is
     * missing.
     */
    override suspend fun map(input: UserLoginInfo?): User? {
        if (input == null) return null
        val userDetailInfo = input.userDetailInfo ?: return null
        // fromLogin is always true and onBirthday always false here; overdraftEnable is true only
        // for exactly "Y", so null or "N" give false; systemTime parses the time string
        // LoginUserMapper stores from the server's systime and falls back to the device clock when
        // it is missing or non-numeric, e.g. "abc".
        return User(
            fromLogin = true,
            userId = userDetailInfo.ucUserId ?: "",
            userType = userDetailInfo.userType,
            memberNo = userDetailInfo.cid,
            memberLevel = userDetailInfo.tier?.tierName,
            realNameStatus = userDetailInfo.hnaRealNameStatus,
            fullName = userDetailInfo.name,
            firstNameEn = userDetailInfo.firstNameEn,
            firstNameZh = userDetailInfo.firstNameZh,
            lastNameEn = userDetailInfo.lastNameEn,
            lastNameZh = userDetailInfo.lastNameZh,
            birthday = userDetailInfo.birthday,
            onBirthday = false,
            gender = userDetailInfo.gender,
            areaCode = userDetailInfo.areaCode,
            mobile = userDetailInfo.phoneNo,
            mobileStatus = userDetailInfo.mobileStatus,
            email = userDetailInfo.email,
            emailStatus = userDetailInfo.emailStatus,
            overdraftEnable = userDetailInfo.loanYn == "Y",
            overdraft = userDetailInfo.sumCurrentLoan,
            overdraftBalance = userDetailInfo.surplusLoan,
            accountBalance = StringUtils.normalize(userDetailInfo.accountBalance),
            accountExpireDate = userDetailInfo.accountexpireDate,
            pwdStatus = userDetailInfo.initPwd,
            systemTime = input.time?.toLongOrNull() ?: System.currentTimeMillis(),
            tipType = input.tipType,
            tipMsg = input.tipMsg,
            ctMember = userDetailInfo.ctMember,
        )
    }
}
