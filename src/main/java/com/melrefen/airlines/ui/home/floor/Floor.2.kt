package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.data.model.airport.Airport

/**
 * The city code is followed directly by Airport.imageSuffix, then ".jpg".
 */
internal fun getCityImageUrl(cityCode: String) =
    "https://m.airline.example/res/img/city_s/${cityCode}${Airport.imageSuffix}.jpg"
