/*
 * Lists three passenger source kinds: normal, beneficiary and family.
 */
package com.melrefen.airlines.repo.passenger.model

enum class PassengerSource {
    NORMAL,
    BENEFICIARY,
    FAMILY
}
