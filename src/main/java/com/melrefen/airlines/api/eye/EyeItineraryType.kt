package com.melrefen.airlines.api.eye

/**
 * 行程类型
 */
object EyeItineraryType
