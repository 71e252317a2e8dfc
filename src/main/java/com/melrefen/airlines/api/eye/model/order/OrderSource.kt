/*
 * Numeric string codes from "1" to "5" labeling order sources.
 */
package com.melrefen.airlines.api.eye.model.order

object OrderSource {
    const val EYE = "1"
    const val APP = "2"
    const val OFFICIAL = "3"
    const val OTA = "4"
    const val OTHER = "5"
}
