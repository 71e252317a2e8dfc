/*
 * Keeps trips in the local database and two pending strings, a data source and raw API JSON, in
 * preferences DataStore. save stores the trips through saveTripItems, then reads them back to
 * learn their row ids and hands the passengers, grouped by those ids, to the passenger store.
 * updateTrip merges a status onto one stored trip and replaces its replacement flights. The
 * multi-step writes run inside the transaction runner, and reads are exposed as flows or one-shot
 * queries.
 */
package com.melrefen.airlines.data.repo.trips

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.melrefen.airlines.base.utils.Logger
import com.melrefen.airlines.data.database.AppDatabase
import com.melrefen.airlines.data.database.DatabaseTransactionRunner
import com.melrefen.airlines.data.database.ItemSyncer
import com.melrefen.airlines.data.database.createItemSyncer
import com.melrefen.airlines.data.model.trips.ReplaceFlight
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripPassenger
import com.melrefen.airlines.data.model.trips.TripSchedule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import javax.inject.Inject

/**
 * 行程本地存储
 */
class TripStore @Inject constructor(
  private val transactionRunner: DatabaseTransactionRunner,
  private val dataStore: DataStore<Preferences>,
  database: AppDatabase,
  private val passengerStore: TripPassengerStore,
  private val replaceFlightDao: TripReplaceFlightDao,
  private val logger: Logger,
) {
  private val tripDao = database.tripDao
  /**
   * Both the stored and the incoming sides of the diff are matched by trip key.
   */
  private val syncer: ItemSyncer<TripItem> = tripDao.createItemSyncer({ it.key }, { it.key }, logger)

  suspend fun saveTripItems(
    tripList: List<TripItem>,
    pendingDataSource: String?,
    apiJson: String?
  ) =
    transactionRunner.runInTransaction {
      val old = tripDao.tripList()
      val oldMap = old.associateBy { it.key }
      // Each incoming trip is merged onto the stored row with the same key, or onto
      // TripItem.empty() when the key is new.
      val newList = tripList.map { newTrip ->
        val oldTrip = oldMap[newTrip.key] ?: TripItem.empty()
        oldTrip.merge(null, newTrip, isAll = true)
      }
      syncer.sync(old, newList)
      // A null argument removes its key instead of leaving the previous value behind.
      dataStore.edit {
        if (pendingDataSource != null) {
          it[pendingDataSourceKey] = pendingDataSource
        } else {
          it.remove(pendingDataSourceKey)
        }
        if (apiJson != null) {
          it[apiJsonKey] = apiJson
        } else {
          it.remove(apiJsonKey)
        }
      }
    }


  suspend fun save(tripInfo: Triple<List<Pair<TripPassenger, TripItem>>, String?, String?>) {
    transactionRunner.runInTransaction {
      // If two pairs share a trip key, the later pair replaces the earlier one in this map.
      val tripPassengerMap = tripInfo.first.associateBy { it.second.key }

      val tripItemList = tripInfo.first.map { it.second }
      //保存item
      saveTripItems(tripItemList, tripInfo.second, tripInfo.third)
      // The trips are read back after saving because the passengers need the row ids that the
      // database assigned.
      val tripList = tripDao.tripList()
      logger.logDebug("save tripList:${tripList.size}")
      logger.logDebug("save tripPassengerMap.keys:${tripPassengerMap.keys}")

      val tripPassengerList = tripList.map { tripItem ->
        logger.logDebug("saved tripList:${tripItem.key}")
        // This throws if any stored trip's key is absent from the incoming pairs.
        val tripPassenger = tripPassengerMap[tripItem.key]!!

        tripPassenger.first.copy(tripId = tripItem.id)
      }

      passengerStore.save(tripPassengerList.groupBy { it.tripId })

      logger.logDebug("save tripPassenger:${tripPassengerList.size}")
    }
  }

  fun observeTrips() = tripDao.tripAndPassengersFlow()

  /**
   * runBlocking holds the calling thread until the first preferences snapshot arrives.
   */
  fun readApiJson() = runBlocking { dataStore.data.first()[apiJsonKey] }

  fun observeDataSource(): Flow<String?> = dataStore.data.map { it[pendingDataSourceKey] }

  suspend fun findTripById(id: Long) = tripDao.findTripById(id)

  /**
   * By default both schedules are included, and Int.MAX_VALUE leaves the row count effectively
   * uncapped.
   */
  suspend fun queryTrips(
    schedules: List<TripSchedule> = listOf(TripSchedule.Regular, TripSchedule.Irregular),
    dataSource: List<String>,
    limit: Int = Int.MAX_VALUE,
  ) =
    tripDao.syncTrips(schedules, dataSource, limit)

  suspend fun deleteTrips(ids: List<Long>) =
    tripDao.deleteTrips(ids)

  fun observeTripList() = tripDao.tripListFlow()

  suspend fun updateTrip(ids: TripIds, tripStatus: Pair<TripItem, List<ReplaceFlight>?>?) {
    transactionRunner.runInTransaction {
      // If no trip has this id, the block ends without changing anything.
      val trip = findTripById(ids.tripId) ?: return@runInTransaction

      // When tripStatus is null, null is passed to merge as the new state.
      val newTrip = trip.merge(tripStatus?.first, null)
      tripDao.update(newTrip)
      // Old replacement flights are always cleared first, so a null status or a null list leaves
      // the trip with none.
      replaceFlightDao.deleteByTripId(ids.tripId)
      tripStatus?.second?.let { flightList ->
        replaceFlightDao.insertAll(
          flightList.map { flight ->
            flight.copy(tripId = ids.tripId)
          })
      }
    }
  }

  /**
   * This writes a single row outside any transaction and leaves replacement flights untouched.
   */
  suspend fun updateTrip(trip: TripItem) =
    tripDao.update(trip)

  companion object {
    //用于存贮 待处理的数据源
    private val pendingDataSourceKey = stringPreferencesKey("key_pend_new_data_source")

    //原始的API json
    private val apiJsonKey = stringPreferencesKey("api_json_pend_new")
  }
}
