package com.melrefen.airlines.data.model.flight

// Bit flags for departure time periods
const val TIME_NONE = 0
const val TIME_NIGHT = 1
/**
 * Values are 1, 2, 4, 8; combine with or, e.g. NIGHT or EVENING = 9.
 */
const val TIME_MORNING = TIME_NIGHT shl 1
const val TIME_AFTERNOON = TIME_MORNING shl 1
const val TIME_EVENING = TIME_AFTERNOON shl 1
