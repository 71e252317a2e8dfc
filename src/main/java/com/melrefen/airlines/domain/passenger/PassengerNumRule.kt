package com.melrefen.airlines.domain.passenger

/**
 * One row of the booking passenger-number table ([com.melrefen.airlines.config.auto.TableBookPassengerNum]):
 * for a booking type, the most passengers and infants, the child and infant to adult ratios, and the
 * message shown when a rule is broken. The constructor order is the table's column order.
 */
data class PassengerNumRule(
    val bookType: String?,
    val maxNum: Int,
    val maxBabyNum: Int,
    val childToAdultRadio: Int,
    val babyToAdultRadio: Int,
    val toast: String?,
)
