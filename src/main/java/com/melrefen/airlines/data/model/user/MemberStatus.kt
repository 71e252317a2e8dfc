package com.melrefen.airlines.data.model.user

/**
 * 会员状态
 */
object MemberStatus
