package com.melrefen.airlines.data.model.user

/**
 * 登录类型
 */
object LoginType
