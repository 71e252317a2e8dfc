package com.melrefen.airlines.data.repo.agreement

/**
 * Key within a step: saving the same type again replaces that step's record.
 */
enum class AgreementGroupType {
    BASIC,          // 基础协议
    RUSH_TICKET,    // 抢票
    LOGIN_ACCOUNT,  // 登录-账号登录
    LOGIN_SMS,      // 登录-短信登录
    EXTRA,          // 额外协议
    EXTRA_ACTIVE;   // 额外激活态
}
