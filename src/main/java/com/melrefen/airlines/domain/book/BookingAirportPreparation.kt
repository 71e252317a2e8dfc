/*
 * Runs a caller-supplied airport info builder on the IO dispatcher, reports any failure to
 * BookingAirportDiagnostics, and then rethrows it. build classifies the failure. report calls
 * diagnostics with a fresh random attempt id and ignores any error from that call.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class BookingAirportPreparation @Inject constructor(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val diagnostics: BookingAirportDiagnostics,
) {
    suspend fun <T> build(
        context: BookingAirportContext?,
        buildInfo: () -> T,
    ): T = withContext(dispatcherProvider.io) {
        runCatching(buildInfo).getOrElse {
            when (it) {
                is BookingAirportUnavailableException -> {
                    // If the coroutine has been cancelled in the meantime, this throws
                    // CancellationException and skips the report.
                    coroutineContext.ensureActive()
                    report(
                        stage = BookingAirportStage.LOOKUP_MISSING,
                        context = context,
                        missing = it,
                        error = it,
                    )
                }

                is CancellationException -> Unit
                else -> report(BookingAirportStage.PREPARE_FAILED, context, error = it)
            }
            // The original throwable is rethrown after reporting, so diagnostics never change what
            // the caller receives.
            throw it
        }
    }

    private fun report(
        stage: BookingAirportStage,
        context: BookingAirportContext?,
        missing: BookingAirportUnavailableException? = null,
        error: Throwable? = null,
    ) {
        try {
            diagnostics.record(
                stage,
                UUID.randomUUID().toString(),
                context,
                missing,
                error,
            )
        } catch (e: Exception) {
            // Diagnostics failures are ignored.
        }
    }
}
