/*
 * Passenger form fields; EMAIL falls to OPTIONAL in every shown card rule.
 */
package com.melrefen.airlines.ui.passenger.rules

enum class PassengerField {
    CARD_TYPE,
    CARD_NO,
    CARD_ISSUE,
    CARD_EXPIRE,
    NAME_CN,
    NAME_EN,
    GENDER,
    BIRTHDAY,
    PASSENGER_TYPE,
    NATION,
    AREA_CODE,
    MOBILE,
    EMAIL,
    MEMBER_NO;
}
