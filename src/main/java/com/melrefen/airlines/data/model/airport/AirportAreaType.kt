/*
 * Declares an object with no members.
 */
package com.melrefen.airlines.data.model.airport

object AirportAreaType
