/*
 * Keeps pending payment attempts keyed by id, so a later payment result can be matched back to the
 * Cordova callback that started it. reserve registers an attempt under a fresh id from idProvider,
 * complete removes and returns one match, and clear drops them all. Every access holds the same
 * lock.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import org.apache.cordova.CallbackContext
import java.util.UUID

internal class PaymentAttemptStore(
    private val idProvider: () -> String = { UUID.randomUUID().toString() }
) {
    private val lock = Any()
    // Keeps insertion order, so the id-less lookup in complete picks the newest matching attempt;
    // with ALIPAY, WECHAT, ALIPAY reserved, complete(expectedChannel = ALIPAY) returns the third.
    private val attempts = linkedMapOf<String, PaymentAttempt>()

    fun reserve(payChannel: PayChannel, callback: CallbackContext): PaymentAttempt {
        return synchronized(lock) {
            PaymentAttempt(
                id = idProvider(),
                payChannel = payChannel,
                callback = callback
            ).also { attempt ->
                attempts[attempt.id] = attempt
            }
        }
    }

    fun complete(
        attemptId: String? = null,
        expectedChannel: PayChannel? = null
    ): PaymentAttempt? {
        return synchronized(lock) {
            // Without an id, fall back to the most recently reserved attempt of the expected channel
            val attempt = if (attemptId != null) {
                attempts[attemptId]
            } else {
                attempts.values.lastOrNull { expectedChannel == null || it.payChannel == expectedChannel }
            } ?: return@synchronized null
            // An attempt found by id but stored under another channel yields null and stays
            // stored.
            if (expectedChannel != null && attempt.payChannel != expectedChannel) {
                return@synchronized null
            }
            attempts.remove(attempt.id)
            attempt
        }
    }

    fun clear() {
        synchronized(lock) {
            attempts.clear()
        }
    }
}
