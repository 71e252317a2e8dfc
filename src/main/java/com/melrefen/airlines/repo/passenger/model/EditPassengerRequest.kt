/*
 * Pairs edited passenger fields with an ID-card list; neither has a default.
 */
package com.melrefen.airlines.repo.passenger.model

data class EditPassengerRequest(
    val passenger: EditPassengerParam,
    val passengerCard: List<EditPassengerIdCard>
)
