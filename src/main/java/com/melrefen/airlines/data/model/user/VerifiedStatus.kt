package com.melrefen.airlines.data.model.user

/**
 * 验证状态
 */
object VerifiedStatus
