/*
 * A Throwable that carries an optional message and adds nothing more.
 */
package com.melrefen.airlines.ui.flight.book

class ContactThrowable(
    message: String? = null,
) : Throwable(message = message)
