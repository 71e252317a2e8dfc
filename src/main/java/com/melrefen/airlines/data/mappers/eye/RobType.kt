/*
 * Categories whose names getSoloOutType returns from the standby and sold-out flags.
 */
package com.melrefen.airlines.data.mappers.eye

enum class RobType {
    TYPE_ECONOMY_SOLO_OUT,

    TYPE_BUSINESS_SOLO_OUT,

    TYPE_ALL_SOLO_OUT,

    TYPE_NOT_SOLO_OUT;
}
