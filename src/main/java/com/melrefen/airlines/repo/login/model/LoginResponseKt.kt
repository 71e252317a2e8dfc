/*
 * Turns both login reply shapes into one LoginUser, copying token and secret directly and the user
 * fields from the nested object.
 */
@file:JvmName("LoginResponseKt")

package com.melrefen.airlines.repo.login.model

import com.melrefen.airlines.repo.response.UserLoginInfo

fun LoginResponse.toLoginUser(): LoginUser {
    return LoginUser(
        token = token,
        secret = secret,
        userCode = user.userCode,
        userType = user.userType,
        userId = user.userId
    )
}

/**
 * A null userCode or ucUserId becomes an empty string, because LoginUser needs non-null values.
 */
fun UserLoginInfo.toLoginUser(): LoginUser {
    return LoginUser(
        token = token,
        secret = secret,
        userCode = userDetailInfo.userCode ?: "",
        userType = userDetailInfo.userType,
        userId = userDetailInfo.ucUserId ?: ""
    )
}
