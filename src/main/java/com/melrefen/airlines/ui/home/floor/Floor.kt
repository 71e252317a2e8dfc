package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.data.model.airport.Airport

/**
 * Holds one home-page floor's data; the value is mutable and may be null.
 */
open class Floor<T>(var value: T?)

/**
 * The city code is followed directly by Airport.getImageSizeSuffix(), then ".jpg".
 */
internal fun getCityImageUrl(cityCode: String) =
    "https://m.airline.example/res/img/city_s/${cityCode}${Airport.getImageSizeSuffix()}.jpg"
