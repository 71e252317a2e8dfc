/*
 * An exception that carries an optional diagnostic reason alongside its message.
 */
package com.melrefen.airlines.data.repo.airport

class AirportNotFoundException(
    val diagnosticReason: String?,
    message: String,
) : Exception(message)
