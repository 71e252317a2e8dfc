package com.melrefen.airlines.api.eye

/**
 * 航班舱等
 */
object EyeCabinClass
