/*
 * Records booking-airport diagnostics as a tracker event, and no failure reaches the caller.
 * record does a small amount of work on the caller's thread: it filters the codes of the missing
 * exception and reads cache diagnostics. It then launches a coroutine on the application scope's
 * IO dispatcher. That coroutine builds an ordered payload, adds a local snapshot from the repo
 * when a code was missing, serialises the payload with Gson and passes it to TrackerManager.
 * Private helpers replace codes and tokens with fixed placeholders or null unless they match a
 * strict pattern.
 */
package com.melrefen.airlines.domain.book

import com.google.gson.Gson
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.apm.analytics.value.ClientLogId
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Singleton
class BookingAirportDiagnostics @Inject constructor(
    private val airportRepo: AirportRepo,
    private val trackerManager: TrackerManager,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val gson: Gson,
) {
    /**
     * Returns as soon as the coroutine is launched, so the event is sent later. Only capturedAt
     * and the cache read reflect the moment of the call.
     */
    fun record(
        stage: BookingAirportStage,
        attemptId: String,
        context: BookingAirportContext?,
        missing: BookingAirportUnavailableException?,
        exception: Throwable?,
    ) {
        try {
            // Only well-formed codes reach the repo. A searchCode and flightCode that are both
            // "PEK" collapse to one entry, and a null or "PK" code is dropped, so the list can be
            // empty.
            val codes = listOfNotNull(
                missing?.searchCode,
                missing?.flightCode,
            ).filter(::isValidCode).distinct()
            // Read synchronously, and null when there is no missing exception, which leaves the
            // "cache" entry null.
            val cache = missing?.let { airportRepo.getCacheDiagnostics(codes) }
            val capturedAt = System.currentTimeMillis()
            scope.launch(dispatcherProvider.io) {
                try {
                    // linkedMapOf keeps insertion order for the JSON keys and stays mutable, so
                    // the snapshot fields can be added below.
                    val payload = linkedMapOf<String, Any?>(
                        "attempt" to attemptId,
                        "app_version" to "10.20.3",
                        "app_build" to 71523,
                        "captured_at" to capturedAt,
                        "book" to context?.bookType,
                        "trip" to context?.tripType,
                        "zone" to context?.specialZone?.sanitizeToken(),
                        "source" to context?.apiSource,
                        "product" to context?.productCategory?.sanitizeToken(),
                        "search_od" to context?.let {
                            // Each side is normalized on its own, so an origin of "PEK" with a
                            // null destination gives ["PEK", "EMPTY"].
                            listOf(
                                it.searchOrgCode.normalizeCode(),
                                it.searchDstCode.normalizeCode(),
                            )
                        },
                        "flight_od" to context?.let {
                            listOf(
                                it.flightOrgCode.normalizeCode(),
                                it.flightDstCode.normalizeCode(),
                            )
                        },
                        "missing" to missing?.let { it.searchCode.normalizeCode() },
                        "actual" to missing?.let { it.flightCode.normalizeCode() },
                        "exception" to exception?.javaClass?.simpleName,
                        "causes" to exception?.let { initial ->
                            sequence {
                                // Walks from the exception itself down its cause chain. Because
                                // the sequence is lazy, take(4) stops after the exception and
                                // three causes, even if the chain loops.
                                var current: Throwable? = initial
                                while (current != null) {
                                    yield(current)
                                    current = current.cause
                                }
                            }.take(4).map { throwable ->
                                throwable.javaClass.simpleName
                            }.toList()
                        },
                        "api_code" to (exception as? ApiThrowable)?.errorCode?.sanitizeToken(),
                        "cache" to cache?.let {
                            mapOf(
                                "count" to it.count,
                                "exact_hits" to it.exactHits,
                                "site_types" to it.siteTypes,
                            )
                        },
                    )
                    // A snapshot is taken only for the missing-code case. It uses the same
                    // filtered, possibly empty, code list.
                    if (missing != null) {
                        try {
                            val localSnapshot = airportRepo.saveAirports(codes)
                            payload["local"] = mapOf(
                                "count" to localSnapshot.count,
                                "has_hash" to localSnapshot.hasHash,
                                "site_types" to localSnapshot.siteTypes,
                            )
                            // A separate timestamp, so the delay between captured_at and the
                            // snapshot can be seen.
                            payload["local_at"] = System.currentTimeMillis()
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so the broad catch below does not swallow
                            // scope cancellation.
                            throw e
                        } catch (e: Exception) {
                            // Only the error's class name is kept, and the event is still sent
                            // without the "local" entry.
                            payload["snapshot_error"] = e.javaClass.simpleName
                        }
                    }
                    // The label lowercases the stage, so LOOKUP_MISSING becomes
                    // "booking_airport_lookup_missing".
                    trackerManager.logEventBookingAirport(
                        clientLogId = ClientLogId.AIRPORT_BOOKING_ID.name,
                        step = stage.name,
                        event = stage.name,
                        label = "booking_airport_${stage.name.lowercase()}",
                        jsonObjectDesc = gson.toJson(payload),
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Diagnostics failures are ignored.
                }
            }
        } catch (e: Exception) {
            // Diagnostics failures are ignored.
        }
    }

    /**
     * Raw input is never logged. Null or blank becomes "EMPTY", "PEK" stays "PEK", and "PEK1"
     * becomes "INVALID".
     */
    private fun String?.normalizeCode(): String =
        when {
            isNullOrBlank() -> "EMPTY"
            isValidCode(this) -> this
            else -> "INVALID"
        }

    /**
     * Returns null rather than a placeholder. "ABC 123" contains a space and gives null, as does
     * any token over 40 characters.
     */
    private fun String.sanitizeToken(): String? =
        takeIf { it.length <= 40 && it.matches(Regex("[A-Za-z0-9_.-]+")) }

    /**
     * Accepts three letters, optionally followed by groups of three underscores and letters, such
     * as "PEK___ABC". The total length is capped at 48.
     */
    private fun isValidCode(code: String): Boolean =
        code.length <= 48 && code.matches(Regex("[A-Za-z]{3}(?:___[A-Za-z]+)*"))
}
