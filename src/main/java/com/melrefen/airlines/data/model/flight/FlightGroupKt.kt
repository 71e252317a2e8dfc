/*
 * Joins origin code, destination code and date with hyphens into a grouping key.
 */
@file:JvmName("FlightGroupKt")

package com.melrefen.airlines.data.model.flight

val FlightGroup.key: String
    get() = "$orgCode-$dstCode-$orgDate"
