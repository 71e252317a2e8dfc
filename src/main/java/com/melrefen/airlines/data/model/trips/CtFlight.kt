/*
 * Holds one flight segment's number, ticket, cabin, and origin and destination airport, name, date
 * and time, all as strings, and is Java-serializable.
 */
package com.melrefen.airlines.data.model.trips

import java.io.Serializable

/**
 * Every field defaults to null, so a flight can be built from any subset of values.
 */
data class CtFlight(
    val flightNo: String? = null,
    val dstAirport: String? = null,
    val orgAirport: String? = null,
    val ticketNo: String? = null,
    val orgTime: String? = null,
    val dstTime: String? = null,
    val orgDate: String? = null,
    val dstDate: String? = null,
    // 仓等(仓等编码)
    val cabinCode: String? = null,
    // 客票仓等(仓等名称)
    val cabinName: String? = null,
    val dstName: String? = null,
    val orgName: String? = null
) : Serializable
