/*
 * UI model of one saved passenger, with both name forms, type, selection, self flag, English-name
 * need and the passenger's cards.
 */
package com.melrefen.airlines.ui.flight.book

import androidx.compose.runtime.internal.StabilityInferred

/**
 * isSelected is the only var, and changing it in place also changes equals and hashCode.
 */
@StabilityInferred(parameters = 0)
data class PassengerWrapperUIState(
    val id: Long,
    val fullNameEn: String,
    val fullNameCn: String,
    val passengerType: String?,
    var isSelected: Boolean,
    val isSelf: Boolean,
    val needEnglishName: Boolean,
    val cards: List<CardUIState>,
)
