/*
 * Holds one user's profile, account and membership data as an immutable data class whose property
 * names, or the Gson SerializedName override, match the incoming JSON keys. Money amounts arrive
 * as strings and are parsed on demand by the Double getters, which fall back to 0.0. Status codes
 * stay raw strings; the boolean helpers compare them with fixed literals. Fields declared private
 * are read only through matching accessor functions.
 */
package com.melrefen.airlines.repo.user.model

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.data.model.IdType

/**
 * Only userId lacks a default, so it is the single property a caller must supply when constructing
 * directly.
 */
data class User(
    /**
     *
     *    低版本接口使用，与userId等值，不存在时，需指点此值，需要时直接使用，不设置
     */
    val userCode: String? = null,
    /**
     * 用户的唯一标识
     */
    val userId: String,
    /**
     * 依赖交易信息,高版本用户类型LIGHT(轻用户),RE(实名用户),DE(非实名用户),PA(追加客户), JP(日本用户),
     */
    val userType: String? = null,
    /**
     * 海航会员号
     */
    val memberNo: String? = null,
    /**
     * 携带字符的海航会员号
     */
    val memberNoText: String? = null,
    /**
     *    是否已开卡,
     */
    @SerializedName("status") val memberStatus: String? = null,
    /**
     * 开卡日期
     */
    val memberEnrollDate: String? = null,
    /**
     * 会员等级信息
     */
    val memberLevel: String? = null,
    /**
     *  会员资格到期日
     */
    val memberEndDate: String? = null,
    /**
     *    是否实名，Verified，Unverified
     */
    private val realNameStatus: String? = null,
    /**
     * 证件列表
     *   1、如果证件列表大于3个，界面显示前3个，并显示展开按钮，拉开可以看到其他证件
     */
    val idCards: List<IdCard> = emptyList(),

    /**
     * 用户姓名
     *   以下分为轻，重用户； 使用fullname 时，根据用户轻重的不同显示，不要使用以下数据了
     *
     * 分离的姓，名字段不是重用户提供
     *
     *  1、重用户显示FullName，
     *  2、轻用户分别显示中文名和英文名，格式：LastNameZh + FirstNameZh  （LastNameEn / FirstNameEn）
     */
    val fullName: String? = null,
    /**
     * 脱敏的姓名， 非日本轻用户：赵*华，日本用户：*华
     */
    val maskFullName: String? = null,
    /**
     * 名
     */
    val firstNameEn: String? = null,
    val firstNameZh: String? = null,
    /**
     * 姓
     */
    val lastNameEn: String? = null,
    val lastNameZh: String? = null,
    /**
     * 头像
     */
    val avatar: String? = null,
    /**
     * 生日
     */
    val birthday: String? = null,
    /**
     *    是否生日当天
     */
    private val onBirthday: Boolean = false,
    /**
     * 性别
     */
    val gender: String? = null,
    /**
     * 国家代码域
     */
    val areaCode: String? = null,
    /**
     * 用户绑定的手机号
     */
    val mobile: String? = null,
    /**
     * 电话号码验证状态 Y 已验证
     */
    val mobileStatus: String? = null,
    /**
     * 用户绑定的邮箱
     */
    val email: String? = null,
    /**
     * 邮箱验证状态 Y 已验证
     */
    val emailStatus: String? = null,

    /**
     *    透支是否支持
     */
    private val overdraftEnable: Boolean = false,
    /**
     *    消费额度
     */
    val overdraft: String? = null,
    /**
     * 剩余透支额
     */
    val overdraftBalance: String? = null,
    /**
     * 最大透支额
     */
    val overdraftMax: String? = null,
    /**
     * 账户余额
     */
    val accountBalance: String = "0",

    /**
     *    用户账户过期时间
     * 用户账户失效日期（用于判断账户价值期）
     */
    val accountExpireDate: String? = null,
    val accountExpireDateText: String? = null,

    /**
     * 是否绑定刷脸
     *    0：非刷脸用户；
     *    1：已刷脸,
     *    2：系统检测异常-请刷脸后完善
     *     已刷脸但脸型数据异常，需要重新刷脸，否则验证失败
     */
    val faceIDStatus: Int = 0,
    //Y：简单密码
    private val pwdStatus: String? = null,//简单支付密码校验

    val resetToken: String? = null,

    //推荐开关
    val openRecommend: String? = null,

    //登录deviceId
    val loginDeviceId: String? = null,
    //登录时间 date-time	2020-11-25T10:51:01.033440288+08:00
    val loginTime: String? = null,
    //登录类型 Mobi：手机号，Mail：邮箱
    val loginType: String? = null,

    //系统时间
    var systemTime: Long? = null,
) {
    // Returns the first card whose type matches, so a duplicate type later in the list is never
    // returned; an empty list or no match gives null.
    fun getIdCard(type: IdType): IdCard? {
        return idCards.find { it.type == type }
    }

    // Null when idCards is empty.
    val firstIdCard: IdCard?
        get() = idCards.firstOrNull()

    val accountBalanceDouble: Double
        get() = accountBalance.toDoubleOrNull() ?: 0.0
    // A null or unparseable string also yields 0.0, so callers cannot tell a missing amount from a
    // real zero.
    val overdraftBalanceDouble: Double
        get() = overdraftBalance?.toDoubleOrNull() ?: 0.0
    val overdraftDouble: Double
        get() = overdraft?.toDoubleOrNull() ?: 0.0
    val overdraftMaxDouble: Double
        get() = overdraftMax?.toDoubleOrNull() ?: 0.0

    fun cid() = memberNo
    fun cidText() = memberNoText
    // Each check is an exact, case-sensitive string comparison, and null or any other value
    // returns false.
    fun isLiteUser() = userType == "LIGHT"
    fun isRealName() = realNameStatus == "Verified"
    fun isSimplePassword() = pwdStatus == "Y"
    fun isJPUser(): Boolean = userType == "JP"

    // A function may share a name with a private property in Kotlin, so these keep the fields
    // read-only from outside.
    fun onBirthday(): Boolean = onBirthday
    fun overdraftEnable(): Boolean = overdraftEnable
}
