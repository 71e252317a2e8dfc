/*
 * Pairs a validation message with the part of the form it concerns.
 */
package com.melrefen.airlines.ui.flight.book

data class ContactValidation(
    val target: ContactValidationTarget,
    val message: String
)
