/*
 * Only airCode and name are non-null; terminal, date and time must be passed but may be null.
 */
package com.melrefen.airlines.api.model.flight

class Place(
    val airCode: String,
    val name: String,
    val cityName: String? = null,
    val airportName: String? = null,
    val terminal: String?,
    val date: String?,
    val time: String?,
    val stopOverTime: String? = null,
    val airCodeList: List<String>? = null,
    val nameList: List<String>? = null
)
