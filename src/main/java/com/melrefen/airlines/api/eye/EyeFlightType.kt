package com.melrefen.airlines.api.eye

/**
 * 航班类型
 */
object EyeFlightType
