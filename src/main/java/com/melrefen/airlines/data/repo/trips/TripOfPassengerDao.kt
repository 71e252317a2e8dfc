package com.melrefen.airlines.data.repo.trips

import androidx.room.Dao
import androidx.room.Query
import com.melrefen.airlines.data.database.EntityDao
import com.melrefen.airlines.data.model.trips.TripOfPassenger
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TripOfPassengerDao : EntityDao<TripOfPassenger>() {
    /**
     * Room re-emits whenever the trip_of_passenger table changes, not only this trip's rows.
     */
    @Query("SELECT * FROM trip_of_passenger WHERE trip_id = :tripId")
    abstract fun observeTripOfPassengers(tripId: Long): Flow<List<TripOfPassenger>>

    @Query("DELETE FROM trip_of_passenger WHERE trip_id = :tripId")
    abstract suspend fun deleteByTripId(tripId: Long)
}
