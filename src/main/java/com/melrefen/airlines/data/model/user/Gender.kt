package com.melrefen.airlines.data.model.user

/**
 * 性别
 */
object Gender
