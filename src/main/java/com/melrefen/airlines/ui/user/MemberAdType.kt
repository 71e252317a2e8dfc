/*
 * Enumerates three member ad kinds, with ordinals following declaration order.
 */
package com.melrefen.airlines.ui.user

enum class MemberAdType {
    INDEX,
    FLIGHT_LIST,
    ORDER_CONFIRM;
}
