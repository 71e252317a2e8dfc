/*
 * Tracks pending payment attempts under generated ids, each holding its channel, Cordova callback
 * context, request code and extra value. reserve registers an attempt and complete removes and
 * returns the matching one. All access goes through one lock. Insertion order lets an id-less
 * lookup pick the newest attempt.
 */
package com.melrefen.airlines.h5.plugin

import java.util.LinkedHashMap
import java.util.UUID
import org.apache.cordova.CallbackContext

internal class PaymentAttemptStore(
    private val idProvider: () -> String = { UUID.randomUUID().toString() },
) {
    private val lock = Any()
    // A duplicate id replaces the stored attempt but keeps the original insertion position.
    private val attempts = LinkedHashMap<String, PaymentAttempt>()

    fun reserve(
        channel: PayChannel,
        context: CallbackContext,
        oneApiRequestCode: Int = Int.MIN_VALUE,
        extra: String? = null,
    ): PaymentAttempt = synchronized(lock) {
        val attempt = PaymentAttempt(
            idProvider(),
            channel,
            context,
            oneApiRequestCode,
            extra,
        )
        attempts[attempt.id] = attempt
        attempt
    }

    // With an id, the attempt is returned only if its channel matches any given fallbackChannel; a
    // mismatch returns null and leaves it stored. Without an id, the newest attempt of that
    // channel is taken, or the newest overall when no channel is given.
    fun complete(
        attemptId: String? = null,
        fallbackChannel: PayChannel? = null,
    ): PaymentAttempt? = synchronized(lock) {
        val attempt = if (attemptId != null) {
            attempts[attemptId]
        } else {
            attempts.values.lastOrNull {
                fallbackChannel == null || it.payChannel == fallbackChannel
            }
        }
        if (attempt == null || fallbackChannel != null && attempt.payChannel != fallbackChannel) {
            return null
        }
        attempts.remove(attempt.id)
        attempt
    }

    fun clear() = synchronized(lock) {
        attempts.clear()
    }
}
