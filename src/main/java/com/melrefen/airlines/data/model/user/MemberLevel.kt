package com.melrefen.airlines.data.model.user

/**
 * 会员级别
 */
object MemberLevel
