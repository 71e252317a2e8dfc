package com.melrefen.airlines.data.model.trips

/**
 * 行程班期
 */
enum class TripSchedule {
    /**
     * 定期班
     */
    Regular,

    /**
     * 不定期班
     */
    Irregular
}
