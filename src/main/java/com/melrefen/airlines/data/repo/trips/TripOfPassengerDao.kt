package com.melrefen.airlines.data.repo.trips

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.melrefen.airlines.data.database.EntityDao
import com.melrefen.airlines.data.model.trips.TripDetail
import com.melrefen.airlines.data.model.trips.TripOfPassenger
import kotlinx.coroutines.flow.Flow

/**
 * The trip_of_passenger table, in the form of the checked-in TripOfPassengerDao_Impl: rows are read
 * by passenger id, the flow pairing the row with its trip.
 */
@Dao
abstract class TripOfPassengerDao : EntityDao<TripOfPassenger>() {
    /**
     * Room re-emits whenever trip_list or trip_of_passenger changes; null while the passenger has
     * no row.
     */
    @Transaction
    @Query("SELECT * FROM trip_of_passenger where passenger_id = :passengerId")
    abstract fun observeTripOfPassengers(passengerId: Long): Flow<TripDetail?>

    @Query("SELECT * FROM trip_of_passenger where passenger_id = :passengerId")
    abstract suspend fun queryByPassengerId(passengerId: Long): TripOfPassenger?
}
