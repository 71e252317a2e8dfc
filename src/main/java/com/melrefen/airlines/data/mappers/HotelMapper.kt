/*
 * Flattens hotel data into a list of Hotel objects. A null hotel list maps to an empty list.
 * Missing string fields become empty strings, and missing service or info lists become empty
 * lists.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.HotelData
import com.melrefen.airlines.data.model.hotel.Hotel
import javax.inject.Inject

class HotelMapper @Inject constructor() : Mapper<HotelData, List<Hotel>> {
    override suspend fun map(listOfHotelData: HotelData): List<Hotel> {
        // Each service must carry both code and name, since !! throws on either being null,
        // whereas a null info title or text falls back to an empty string.
        return listOfHotelData.hotels?.map { model ->
            Hotel(
                hotelCode = model.hotelCode ?: "",
                hotelName = model.hotelName ?: "",
                cabin = model.cabin ?: "",
                price = model.price ?: "",
                bookUrl = model.bookUrl ?: "",
                services = model.services?.map { service ->
                    com.melrefen.airlines.data.model.hotel.HotelService(
                        code = service.code!!,
                        name = service.name!!
                    )
                } ?: emptyList(),
                infos = model.infos?.map { info ->
                    com.melrefen.airlines.data.model.hotel.HotelInfo(
                        title = info.title ?: "",
                        info = info.info ?: ""
                    )
                } ?: emptyList()
            )
        } ?: emptyList()
    }
}
