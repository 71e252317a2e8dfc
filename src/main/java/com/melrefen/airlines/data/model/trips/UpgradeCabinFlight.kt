/*
 * Upgrade eligibility for a flight: check-in state, availability, message, tickets.
 */
package com.melrefen.airlines.data.model.trips

data class UpgradeCabinFlight(
    val checkedIn: Boolean, // 是否值机
    val toastMsg: String?, // 不可用升舱提示文案
    val hasChance: Boolean, // 是否可用升舱
    val ticketNos: List<*>,
)
