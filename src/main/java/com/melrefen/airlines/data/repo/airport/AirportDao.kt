package com.melrefen.airlines.data.repo.airport

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportGroupType
import com.melrefen.airlines.data.model.airport.AirportHistory
import com.melrefen.airlines.data.model.airport.AirportSearch
import com.melrefen.airlines.data.model.airport.AirportSite
import com.melrefen.airlines.data.model.airport.AirportSiteItemVO
import com.melrefen.airlines.data.model.airport.AirportSiteType
import kotlinx.coroutines.flow.Flow

@Dao
interface AirportDao {

    /**
     * 同步机场查询
     */
    suspend fun replaceAll(data: Triple<AirportSearch, List<AirportSite>, List<Airport>>) {
        // 执行清理和写入
        if (data.second.isNotEmpty()){
            // 清理所有旧数据
            deleteAirports()
            // Only the searches table is kept; the new search overwrites a row with the same key.
            deleteSites()
            deleteSiteTypes()
            insertSearch(data.first)
            insertSites(data.second)
            insertAirports(data.third)
        }else{
            // An empty site list only clears: the new search and airports are dropped.
            deleteAirports()
            deleteSiteTypes()
            deleteSites()
        }
        // VACUUM runs on both paths; SQLite rejects it inside an open transaction.
        optimizeStorage()
    }

    /**
     * Leaves search rows and search history in place.
     */
    suspend fun clearAll() {
        deleteAirports()
        deleteSites()
        deleteSiteTypes()
        optimizeStorage()
    }

    @Query("DELETE FROM airport_site_types")
    suspend fun deleteSiteTypes()

    @Query("DELETE FROM airport_sites")
    suspend fun deleteSites()

    @Query("DELETE FROM airport_searches")
    suspend fun deleteSearches()

    @Query("DELETE FROM airports")
    suspend fun deleteAirports()

    @Query("VACUUM")
    suspend fun optimizeStorage()

    /**
     * 监听查询历史
     * ORDER BY createdAt DESC: 新的在上面
     */
    @Query("SELECT * FROM search_history ORDER BY createdAt DESC")
    fun observeHistory(): Flow<List<AirportHistory>>

    /**
     * A history row with the same primary key replaces the old one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(history: AirportHistory)

    /**
     * 清空历史
     */
    @Query("DELETE FROM search_history")
    suspend fun clearHistory()

    @Query("SELECT * FROM airports")
    suspend fun getAllAirports(): List<Airport>

    /**
     * 监听行政分组机场
     */
    @Query(
        """
    SELECT a.*, ag.group_type, a.popularityIndex
    FROM airports a
    INNER JOIN airport_sites ag ON a.countryCode = ag.code
    WHERE ag.group_type = :group AND ag.code IN (:sites)
    ORDER BY a.popularityIndex DESC, a.code ASC
"""
    )
    /**
     * Airports match sites by countryCode; an empty sites list yields no rows.
     */
    fun observeByGroup(group: AirportGroupType,sites: List<String>): Flow<List<AirportSiteItemVO>>

    /**
     * 监听"热门/无搜索结果"时的默认列表
     * 逻辑：
     * 1. 优先显示热门机场 (popularityIndex > 0)
     * 2. 如果不够 :limit 条，再补充非热门机场
     */
    @Query(
        """
        SELECT a.*, ag.group_type, a.popularityIndex 
        FROM airports a 
        INNER JOIN airport_sites ag ON a.countryCode = ag.code
        WHERE ag.code IN (:sites)
        ORDER BY a.popularityIndex DESC, a.code ASC
        LIMIT :limit
    """
    )
    /**
     * LIMIT counts joined rows, so an airport matching several site rows fills several slots.
     */
    fun observeCachedAirports(
        limit: Int,sites: List<String>,
    ): Flow<List<AirportSiteItemVO>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSites(sites: List<AirportSite>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAirports(airports: List<Airport>)

    /**
     * Exact, case-sensitive match, unlike findBySiteType, which compares upper-cased codes.
     */
    @Query("SELECT * FROM airports WHERE code = :code LIMIT 1")
    suspend fun findAirportByCode(code: String): Airport?
    /**
     * 按代码和站点类型精确匹配机场
     */
    @Query("SELECT * FROM airports WHERE UPPER(code) = UPPER(:code) AND siteType = :siteType LIMIT 1")
    suspend fun findBySiteType(code: String,siteType: AirportSiteType): List<Airport>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearch(search: AirportSearch): Long

    /**
     * Not suspend, so it blocks the caller; Room rejects it on the main thread by default.
     */
    @Query("SELECT COUNT(*) FROM airports")
    fun countAll(): Int
}
