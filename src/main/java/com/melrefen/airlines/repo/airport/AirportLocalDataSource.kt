/*
 * Wraps the database's airport DAO and logs how long each DAO call takes. Reads are exposed as
 * RxJava Observables that query only on subscription, on the subscriber's thread. Writes run at
 * once on the calling thread.
 */
package com.melrefen.airlines.repo.airport

import com.melrefen.airlines.repo.airport.model.Airport
import com.melrefen.airlines.repo.airport.model.AirportSearch
import com.melrefen.airlines.repo.local.AppDatabase
import rx.Observable

class AirportLocalDataSource(private val appDatabase: AppDatabase ) {
    private val airportDao = appDatabase.airportDao()

    /**
     * defer re-runs the query for each subscriber, and a null search becomes an error instead of
     * an empty stream.
     */
    fun getAirportSearchObservable(): Observable<AirportSearch> = Observable.defer {
        getAirportSearch()?.let { Observable.just(it) }
                ?: Observable.error(AirportNotFoundException("airport search is empty"))
    }

    fun setAirportSearch(airportSearch: AirportSearch) {
        "setAirportSearch".traceElapse { airportDao.setAirportSearch(airportSearch) }
    }

    fun saveAirportList(airportList: List<Airport>) {
        "saveAirportList".traceElapse { airportDao.setAirportList(airportList) }
    }

    private fun getAirportSearch(): AirportSearch? = "getAirportSearch".traceElapse { airportDao.getAirportSearch() }

    private fun getAirportList(): List<Airport> = "getAirportList".traceElapse { airportDao.getAirportList() }

    /**
     * fromCallable queries on each subscription and sends any DAO exception to onError.
     */
    fun getAirportListObservable(): Observable<List<Airport>> = Observable.fromCallable(this::getAirportList)
}

/** Runs [block] and logs, under this label, how long it took. */
private inline fun <T> String.traceElapse(block: () -> T): T {
    // elapsedRealtime is monotonic, so wall-clock changes do not skew the measured time.
    val start = android.os.SystemClock.elapsedRealtime()
    try {
        return block()
    } finally {
        // Logging in finally records the time even when block throws, and the exception still
        // propagates.
        android.util.Log.d("AirportLocalDataSource", "$this took ${android.os.SystemClock.elapsedRealtime() - start} ms")
    }
}
