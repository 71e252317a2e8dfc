/*
 * Wraps one non-null passenger model from an edit response.
 */
package com.melrefen.airlines.repo.passenger.model

data class EditPassengerResult(val passenger: PassengerApiModel)
