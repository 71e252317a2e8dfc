/*
 * Converts a UserResponse into the app's User model and builds the user's identity card list from
 * the response's ID number, passport and other-card fields. toUser copies the fields across one by
 * one. For idCards it calls toIdCards, which calls toIdCard for each other card.
 */
package com.melrefen.airlines.repo.user.model

import com.melrefen.airlines.data.model.IdType
import java.util.Locale

fun UserResponse.toIdCards(): List<IdCard> {
    // Cards come out in a fixed order: ID card, then passport, then the other cards in response
    // order. A null or blank number adds nothing, so the list is empty when all are missing.
    return mutableListOf<IdCard>().also { list ->
        idNo?.takeIf { it.isNotBlank() }?.let {
            // Only the ID number is upper-cased, using the device's default locale; the passport
            // number is kept exactly as given.
            list += IdCard(name = it.uppercase(Locale.getDefault()), idType = IdType.ID)
        }
        passport?.takeIf { it.isNotBlank() }?.let {
            list += IdCard(name = it, idType = IdType.PassPort)
        }
        otherCards?.mapNotNull {
            it.toIdCard()
        }?.let {
            list.addAll(it)
        }
    }
}

fun OtherCardResponse.toIdCard(): IdCard? {
    // Gives null when IdType.fromValue knows no type for otherIdType, and mapNotNull in toIdCards
    // then drops that card.
    return IdType.fromValue(otherIdType)?.let {
        IdCard(id = otherId, name = other, idType = it)
    }
}

/**
 * A null userId becomes an empty string. tier and tierEndDate stay null when memberRealTimeTier is
 * absent.
 */
fun UserResponse.toUser() = User(
    userCode = userCode,
    userId = userId ?: "",
    userType = userType,
    cid=cid,
    cidText=cidText,
    mobileStatus = mobileStatus,
    enrollDate = enrollDate,
    tier = memberRealTimeTier?.tierName,
    overdraftBalance = overdraftBalance,
    hnaRealNameStatus = hnaRealNameStatus,
    tierEndDate = memberRealTimeTier?.tierEndDate,
    gender = gender,
    overdraft = overdraft,
    overdraftEnable = overdraftEnable,
    overdraftMax = overdraftMax,
    mobile = mobile,
    accountBalance = accountBalance,
    firstNameEn = firstNameEn,
    firstNameZh = firstNameZh,
    lastNameEn = lastNameEn,
    lastNameZh = lastNameZh,
    idCards = toIdCards(),
    loginDeviceId = loginDeviceId,
    loginTime = loginTime,
    loginType = loginType,
    avatar = avatar,
    fullName = fullName,
    maskFullName= maskFullName,
    email = email,
    emailStatus = emailStatus,
    birthday = birthday,
    pwdStatus = pwdStatus,
    status = status,
    on_birthday = onBirthday,
    openRecommend = openRecommend,
    systemTime = systemTime,
    areaCode = areaCode,
    faceIDStatus = faceIDStatus,
    accountExpireDate = accountExpireDate,
    accountExpireDateText = accountExpireDateText,
    resetToken = resetToken
)
