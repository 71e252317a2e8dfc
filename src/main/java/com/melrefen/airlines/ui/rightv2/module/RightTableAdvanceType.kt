/*
 * Kinds of right table section: refund and change, baggage, or meal.
 */
package com.melrefen.airlines.ui.rightv2.module

enum class RightTableAdvanceType {
    REFUND_CHANGE,
    BAGGAGE,
    MEAL;
}
