/*
 * Header item whose data maps passenger type keys to row lists; the binder mutates
 * defaultPassengerType when a tab is switched.
 */
package com.melrefen.airlines.ui.rightv2.module

data class RightTableAdvance(
    val title: String,
    val data: Map<String, List<Any>>,
    var defaultPassengerType: String,
    val tableType: RightTableAdvanceType?,
    var blank: Boolean = false,
)
