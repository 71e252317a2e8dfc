/*
 * An empty singleton object with no members, declared in the trips package.
 */
package com.melrefen.airlines.data.model.trips

object CheckInStatus
