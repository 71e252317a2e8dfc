/*
 * Wraps exactly one non-null passenger model in the passenger property.
 */
package com.melrefen.airlines.api.model.passenger

data class EditPassengerResult(
    val passenger: PassengerApiModel
)
