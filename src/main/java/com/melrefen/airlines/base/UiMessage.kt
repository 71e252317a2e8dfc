package com.melrefen.airlines.base

import java.util.UUID

/**
 * A one-off message for the screen; [id] tells the screen which one it has shown.
 */
data class UiMessage(
    val message: String,
    val id: Long = UUID.randomUUID().mostSignificantBits,
) {
    constructor(t: Throwable, id: Long = UUID.randomUUID().mostSignificantBits) :
        this(message = t.message ?: "Error occurred: $t", id = id)
}
