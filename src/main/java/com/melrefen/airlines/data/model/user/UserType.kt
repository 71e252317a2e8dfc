package com.melrefen.airlines.data.model.user

/**
 * 用户类型
 */
object UserType
