package com.melrefen.airlines.data.repo.airport

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportGroup
import com.melrefen.airlines.data.model.airport.AirportGroupType
import com.melrefen.airlines.data.model.airport.AirportHistory
import com.melrefen.airlines.data.model.airport.AirportSearch
import com.melrefen.airlines.data.model.airport.AirportSiteType
import kotlinx.coroutines.flow.Flow

/**
 * Airports (airport_list), their groups (airport_group), the one search row holding the list's hash
 * (airport_search) and the search history (airport_history). The queries are those of the checked-in
 * AirportDao_Impl; the method names are the Impl's too, even where they read oddly (deleteSites
 * clears airport_list, deleteAirports drops history rows whose airport is gone).
 */
@Dao
interface AirportDao {

    /**
     * 同步机场查询: replaces the cached airport list with a new one in one transaction (the Impl
     * runs this body inside withTransaction). History rows whose airport is no longer listed are
     * dropped afterwards; the others are kept.
     */
    @Transaction
    suspend fun saveAll(triple: Triple<AirportSearch, List<AirportGroup>, List<Airport>>) {
        deleteSearches()
        deleteSites()
        deleteSiteTypes()
        insertSearch(triple.first)
        insertAirportGroup(triple.second)
        insertAirports(triple.third)
        deleteAirports()
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearch(airportSearch: AirportSearch)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(airportHistory: AirportHistory)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAirports(airports: List<Airport>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAirportGroup(airportGroup: List<AirportGroup>)

    @Query("DELETE FROM airport_search")
    suspend fun deleteSearches()

    @Query("DELETE FROM airport_history WHERE NOT EXISTS (SELECT 1 FROM airport_list WHERE airport_list.code = airport_history.code AND airport_list.site_type = airport_history.site_type)")
    suspend fun deleteAirports()

    @Query("DELETE FROM airport_list")
    suspend fun deleteSites()

    @Query("DELETE FROM airport_group")
    suspend fun deleteSiteTypes()

    @Query("DELETE FROM airport_history")
    suspend fun deleteAllAirports()

    /** Airports with history, newest first, at most [limit], leaving out the [except] site types. */
    @Query("SELECT * FROM airport_list INNER JOIN airport_history ON airport_history.code = airport_list.code AND airport_history.site_type = airport_list.site_type WHERE airport_history.site_type NOT in (:except) ORDER BY airport_history.timestamp DESC LIMIT :limit")
    fun observeCachedAirports(limit: Int, except: List<@JvmSuppressWildcards AirportSiteType>): Flow<List<Airport>>

    /** Airports of one group, leaving out the [except] site types. */
    @Query("SELECT * FROM airport_list INNER JOIN airport_group ON airport_group.code = airport_list.code AND airport_group.site_type = airport_list.site_type WHERE airport_group.`group` = :groupType AND airport_group.site_type NOT in (:except)")
    fun observeByGroup(groupType: AirportGroupType, except: List<@JvmSuppressWildcards AirportSiteType>): Flow<List<Airport>>

    @Query("SELECT count(*) FROM airport_group")
    fun countAll(): Int

    @Query("SELECT * FROM airport_list")
    fun observeHistory(): Flow<List<Airport>>

    @Query("SELECT * FROM airport_list where code = :code")
    suspend fun findAirportByCode(code: String): Airport?

    @Query("SELECT * FROM airport_list where code = :code AND site_type = :siteType")
    suspend fun findBySiteType(code: String, siteType: AirportSiteType): Airport?

    @Query("SELECT * FROM airport_search LIMIT 1")
    suspend fun getAllAirports(): AirportSearch?

    @Query("SELECT * FROM airport_list")
    suspend fun getAirports(): List<Airport>

    @Query("SELECT EXISTS(SELECT 1 FROM airport_list)")
    suspend fun hasAirports(): Boolean
}
