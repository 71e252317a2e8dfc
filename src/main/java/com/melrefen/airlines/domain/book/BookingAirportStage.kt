/*
 * Declares two booking airport stages: LOOKUP_MISSING and PREPARE_FAILED.
 */
package com.melrefen.airlines.domain.book

enum class BookingAirportStage {
    LOOKUP_MISSING,
    PREPARE_FAILED
}
