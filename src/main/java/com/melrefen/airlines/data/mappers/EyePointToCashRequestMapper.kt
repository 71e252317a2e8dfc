/*
 * Builds the external point-to-cash request from the booking request's passengers. Each passenger
 * is converted by the passenger mapper's list form, and no other field is carried over.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.data.model.book.PointToCashRequest
import com.melrefen.airlines.api.eye.model.book.PointToCashRequest as EyePointToCashRequest

class EyePointToCashRequestMapper(
    private val passengerMapper: EyeBookPassengerMapper
) : Mapper<PointToCashRequest, EyePointToCashRequest> {
    override suspend fun map(
        from: PointToCashRequest
    ): EyePointToCashRequest {
        // forLists() returns a function, which is applied at once to the passenger list.
        val passengers = passengerMapper.forLists()(from.passengers)
        return EyePointToCashRequest(passengers = passengers)
    }
}
