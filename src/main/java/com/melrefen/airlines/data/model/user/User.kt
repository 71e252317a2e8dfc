/*
 * Holds one member's profile, contact, cash-account and overdraft data as an immutable value, kept
 * intact by @Keep and mapped by Gson, with JSON "status" filling memberStatus. Computed properties
 * parse the string amounts into BigDecimal balances. Small predicates compare raw string codes to
 * answer type and status questions, and the private status fields are read only through them.
 */
package com.melrefen.airlines.data.model.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.model.user.CtMember
import com.melrefen.airlines.data.model.IdType
import java.math.BigDecimal

/**
 * Java callers see memberNo's getter as cid(), while onBirthday and overdraftEnable keep their
 * bare names as getters; systemTime defaults to the clock reading taken at construction.
 */
@Keep
data class User(
    val fromLogin: Boolean = false,
    val userId: String,
    val userType: String? = null,
    @get:JvmName("cid") val memberNo: String? = null,
    @SerializedName("status") val memberStatus: String? = null,
    val memberEnrollDate: String? = null,
    val memberLevel: String? = null,
    val memberEndDate: String? = null,
    val showMemberLevel: String? = null,
    val showMemberEndDate: String? = null,
    val isExperienceCard: Boolean = false, // 是否是体验金会员
    private val realNameStatus: String? = null,
    private val isNetworkIdentity: Boolean = false, // 是否是网身
    val idCards: List<IdCard> = emptyList(),
    val fullName: String? = null,
    val firstNameEn: String? = null,
    val firstNameZh: String? = null,
    val lastNameEn: String? = null,
    val lastNameZh: String? = null,
    val birthday: String? = null,
    @get:JvmName("onBirthday") val onBirthday: Boolean = false, // 是否是生日
    val gender: String? = null,
    val areaCode: String? = null,
    val mobile: String? = null,
    val mobileStatus: String? = null,
    val email: String? = null,
    val emailStatus: String? = null,
    @get:JvmName("overdraftEnable") val overdraftEnable: Boolean = false,
    val overdraft: String? = null, // 已透支额度
    val overdraftBalance: String? = null, // 透支额度余额
    val overdraftMax: String? = null, // 最大透支额度
    val accountBalance: String = "0", // 现金账户余额
    val accountExpireDate: String? = null, // 现金账户失效时间
    val faceIDStatus: Int = 0, // 人脸识别状态
    private val pwdStatus: String? = null, // 密码状态，Y 为简单密码
    val resetToken: String = "", // 重置密码token
    val openRecommend: String? = null, // 打开推荐提醒
    val loginDeviceId: String? = null, // 最后登录设备
    val loginTime: String? = null, // 最后登录时间
    val loginType: String? = null, // 登录类型
    val systemTime: Long = System.currentTimeMillis(),
    val tipType: String? = null,
    val tipMsg: String? = null,
    val ctMember: List<CtMember>? = null
) {
    // Cash plus remaining overdraft, with a null overdraftBalance counted as zero: "100" and "50"
    // give 150. A non-numeric amount string throws NumberFormatException.
    val availableBalance: BigDecimal
        get() = BigDecimal(accountBalance).add(BigDecimal(overdraftBalance ?: "0"))

    // Cash plus the overdraft ceiling minus what is already used: 100 + 500 - 200 gives 400.
    val availableBalanceIfLoan get() = BigDecimal(accountBalance).add(BigDecimal(overdraftMax ?: "0")).subtract(BigDecimal(overdraft ?: "0"))

    // Returns the first card of that type, or null when none matches.
    fun getIdCard(type: IdType) = idCards.find { it.type == type }

    // This check and those below are exact, case-sensitive string matches, so a null code always
    // yields false.
    fun isJPUser() = userType == "JP"

    fun isLiteUser() = userType == "LIGHT"

    fun isRealName() = realNameStatus == "Verified"

    fun isSimplePassword() = pwdStatus == "Y"
}
