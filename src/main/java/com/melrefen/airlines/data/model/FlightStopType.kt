package com.melrefen.airlines.data.model

/**
 * 航班中转类型
 */
object FlightStopType
