/*
 * Models a member's frequent-flyer account reply: dates, current tier, points balance, plus
 * memberships and password state. Gson maps the JSON loan keys, such as loanYN and surplusLoan,
 * onto fields named for overdraft.
 */
package com.melrefen.airlines.api.model.user

import com.google.gson.annotations.SerializedName

/**
 * systemTime is the only var and has no SerializedName; it starts at zero and, being mutable, can
 * be changed after parsing.
 */
class UserFfpResponse(
    @SerializedName("cid")
    val cid: String? = null,
    @SerializedName("accountExpireDate")
    val accountExpireDate: String? = null,
    @SerializedName("enrollDate")
    val enrollDate: String? = null,
    @SerializedName("memberRealTimeTier")
    val memberRealTimeTier: MemberRealTimeTier? = null,
    @SerializedName("loanYN")
    val overdraftEnable: Boolean? = false,
    @SerializedName("sumCurrentLoan")
    val overdraft: String? = null,
    @SerializedName("surplusLoan")
    val overdraftBalance: String? = null,
    @SerializedName("maxPointLoan")
    val overdraftMax: String? = null,
    @SerializedName("accountBalance")
    val accountBalance: String? = null,
    @SerializedName("plusMembers")
    val plusMembers: List<PlusMember>? = null,
    @SerializedName("pwdStatus")
    // W 弱密码，I 需要使用邮箱或者手机号登录，O 过期, R 重置, T 临时状态, S 其他, 空代表正常
    val pwdStatus: String? = null,
    var systemTime: Long = 0,
)
