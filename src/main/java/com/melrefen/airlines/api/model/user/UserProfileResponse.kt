/*
 * Holds a user's profile as parsed from JSON, with each property bound to its wire key by
 * @SerializedName. Kotlin code reads properties such as userId, passport, fullName and otherCards,
 * while the payload carries ucUserId, pass, name and memberRealTimeCertificate. Every property is
 * nullable or has a default, so an object can still be built when keys are missing. Nested entries
 * parse through OtherCardResponse and CtMember.
 */
package com.melrefen.airlines.api.model.user

import com.google.gson.annotations.SerializedName

/**
 * emailStatus accepts either the key emailStatus or the alternate emailStauts, whichever the JSON
 * contains. faceIDStatus is a non-null Int read from openFaceRec and defaults to 0. systemTime has
 * no annotation, so it binds to a key literally named systemTime, starts at 0L and, being var, can
 * be reassigned after parsing.
 */
class UserProfileResponse(
    @SerializedName("ucUserId")
    val userId: String? = null,
    @SerializedName("userType")
    val userType: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("hnaRealNameStatus")
    val hnaRealNameStatus: String? = null,
    @SerializedName("networkIdentity")
    val networkIdentity: Int? = null,
    @SerializedName("openFaceRec")
    val faceIDStatus: Int = 0,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("onBirthday")
    val onBirthday: Boolean? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("name")
    val fullName: String? = null,
    @SerializedName("firstNameEn")
    val firstNameEn: String? = null, // english
    @SerializedName("firstNameZh")
    val firstNameZh: String? = null, //chinese
    @SerializedName("lastNameEn")
    val lastNameEn: String? = null,
    @SerializedName("lastNameZh")
    val lastNameZh: String? = null,
    @SerializedName("idNo")
    val idNo: String? = null,
    @SerializedName("pass")
    val passport: String? = null,
    @SerializedName("memberRealTimeCertificate")
    val otherCards: List<OtherCardResponse>? = null,
    @SerializedName("areaCode")
    val areaCode: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("mobileStatus")
    val mobileStatus: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName(value = "emailStatus", alternate = ["emailStauts"])
    val emailStatus: String? = null,
    @SerializedName(value = "ctMember")
    val ctMember: List<CtMember>? = null,
    @SerializedName("openRecommend")
    val openRecommend: String? = null,
    @SerializedName("loginDeviceId")
    val loginDeviceId: String? = null,
    @SerializedName("loginTime")
    val loginTime: String? = null,
    @SerializedName("loginType")
    val loginType: String? = null,
    @SerializedName("resetToken")
    val resetToken: String? = null,
    var systemTime: Long = 0L
)
