package com.melrefen.airlines.data.repo.trips

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import com.melrefen.airlines.base.utils.Logger
import com.melrefen.airlines.data.database.AppDatabase
import com.melrefen.airlines.data.database.RoomTransactionRunner
import com.melrefen.airlines.data.mappers.TripIdsToCheckInTripRequestMapper
import com.melrefen.airlines.data.model.trips.ReplaceFlight
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripPassenger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Saving a trip's passengers again updates the matched rows, inserts new ones and drops the rest; a stored
 *  passenger's check-in request and a trip's status update read and write these tables. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TripPassengerStoreTest {

    private lateinit var db: AppDatabase
    private lateinit var store: TripPassengerStore

    private val logger = object : Logger {
        override fun enableDebugLogging(debugLoggingEnabled: Boolean) = Unit
        override fun logError(throwable: Throwable) = Unit
        override fun logWarning(message: String, vararg args: Any?) = Unit
        override fun logDebug(message: String, vararg args: Any?) = Unit
        override fun logInfo(message: String, vararg args: Any?) = Unit
    }

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        store = TripPassengerStore(RoomTransactionRunner(db), db.tripPassengerDao, logger)
    }

    @After
    fun close() = db.close()

    @Test
    fun secondSaveSyncsByTicketNumber() = runBlocking {
        // Passengers hang off a stored trip (foreign key).
        db.tripDao.insert(TripItem(id = 7L))
        store.save(
            mapOf(
                7L to listOf(
                    TripPassenger(tripId = 7L, ticketNo = "A1", passengerName = "Li Lei"),
                    TripPassenger(tripId = 7L, ticketNo = "A2", passengerName = "Han Meimei"),
                )
            )
        )
        val first = store.getPassengersByTripId(7L).associateBy { it.ticketNo }
        assertEquals(setOf("A1", "A2"), first.keys)

        store.save(
            mapOf(
                7L to listOf(
                    TripPassenger(tripId = 7L, ticketNo = "A1", passengerName = "Li Lei Jr"),
                    TripPassenger(tripId = 7L, ticketNo = "A3", passengerName = "Jim Green"),
                )
            )
        )
        val second = store.getPassengersByTripId(7L).associateBy { it.ticketNo }
        assertEquals(setOf("A1", "A3"), second.keys)
        // The matched passenger keeps its row and takes the new values.
        assertEquals(first.getValue("A1").id, second.getValue("A1").id)
        assertEquals("Li Lei Jr", second.getValue("A1").passengerName)
        assertEquals(7L, second.getValue("A3").tripId)
    }

    @Test
    fun checkInRequestSendsAChineseNameAsIs() = runBlocking {
        db.tripDao.insert(TripItem(id = 7L))
        val id = db.tripPassengerDao.insert(
            TripPassenger(tripId = 7L, ticketNo = "A1", passengerName = "张三", surname = "ZHANG", givenName = "SAN")
        )
        val request = TripIdsToCheckInTripRequestMapper(db.tripDao, db.tripPassengerDao).map(TripIds(7L, id))
        assertEquals("张三", request.passengerName)
    }

    @Test
    fun tripStatusUpdateStoresTheReplacementFlights() = runBlocking {
        db.tripDao.insert(TripItem(id = 7L))
        val dataStore = PreferenceDataStoreFactory.create {
            java.io.File.createTempFile("trips", ".preferences_pb").apply { delete() }
        }
        val tripStore = TripStore(RoomTransactionRunner(db), dataStore, db, store, db.tripReplaceFlightDao, logger)
        tripStore.updateTrip(TripIds(7L, 0L), TripItem(id = 7L) to listOf(ReplaceFlight(flightNo = "ML1102")))
        assertEquals(listOf("ML1102"), db.tripReplaceFlightDao.getByTripId(7L).map { it.flightNo })
    }
}
