/*
 * Describes a user account as Gson reads it from JSON. It covers identity and names, contact
 * details and their statuses, overdraft figures, account balance and expiry, login and security
 * fields, the current tier and a list of other cards. Several JSON keys map to properties with
 * different names, for example ucUserId to userId, pass to passport, loanYN to overdraftEnable,
 * openFaceRec to faceIDStatus and memberRealTimeCertificate to otherCards. Searches by JSON key
 * must therefore use the annotation value. Nested objects are parsed into MemberRealTimeTier and
 * OtherCardResponse.
 */
package com.melrefen.airlines.repo.user.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that lets Gson
 * start from these defaults. A missing accountBalance stays "0", onBirthday and overdraftEnable
 * stay false, and faceIDStatus stays 0, while a key present as null still overwrites a nullable
 * field. SystemTime has no annotation and is mutable, so Gson matches it by its own name and
 * callers may set it after parsing. As a plain class rather than a data class, instances compare
 * by identity, not by content.
 */
class UserResponse(
    @SerializedName("userCode")
    val userCode: String? = null,
    @SerializedName("ucUserId")
    val userId: String? = null,
    @SerializedName("userType")
    val userType: String? = null,
    @SerializedName("cid")
    val cid: String? = null,
    @SerializedName("cidText")
    val cidText: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("enrollDate")
    val enrollDate: String? = null,
    @SerializedName("hnaRealNameStatus")
    val hnaRealNameStatus: String? = null,
    @SerializedName("id")
    val idNo: String? = null,
    @SerializedName("pass")
    val passport: String? = null,
    @SerializedName("name")
    val fullName: String? = null,
    @SerializedName("maskName")
    val maskFullName: String? = null,
    @SerializedName("firstNameEn")
    val firstNameEn: String? = null,
    @SerializedName("firstNameZh")
    val firstNameZh: String? = null,
    @SerializedName("lastNameEn")
    val lastNameEn: String? = null,
    @SerializedName("lastNameZh")
    val lastNameZh: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("onBirthday")
    val onBirthday: Boolean = false,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("areaCode")
    val areaCode: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("mobileStatus")
    val mobileStatus: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("emailStauts")
    val emailStatus: String? = null,
    @SerializedName("loanYN")
    val overdraftEnable: Boolean = false,
    @SerializedName("sumCurrentLoan")
    val overdraft: String? = null,
    @SerializedName("surplusLoan")
    val overdraftBalance: String? = null,
    @SerializedName("maxPointLoan")
    val overdraftMax: String? = null,
    @SerializedName("accountBalance")
    val accountBalance: String? = "0",
    @SerializedName("accountExpireDate")
    val accountExpireDate: String? = null,
    @SerializedName("accountExpireDateText")
    val accountExpireDateText: String? = null,
    @SerializedName("openFaceRec")
    val faceIDStatus: Int = 0,
    @SerializedName("pwdStatus")
    val pwdStatus: String? = null,
    @SerializedName("resetToken")
    val resetToken: String? = null,
    @SerializedName("loginDeviceId")
    val loginDeviceId: String? = null,
    @SerializedName("loginTime")
    val loginTime: String? = null,
    @SerializedName("loginType")
    val loginType: String? = null,
    @SerializedName("openRecommend")
    val openRecommend: String? = null,
    @SerializedName("memberRealTimeTier")
    val memberRealTimeTier: MemberRealTimeTier? = null,
    @SerializedName("memberRealTimeCertificate")
    val otherCards: List<OtherCardResponse>? = null,
    var systemTime: Long? = null
)
