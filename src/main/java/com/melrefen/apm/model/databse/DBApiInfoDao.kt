/*
 * Declares the Room queries over DBApiInfo rows: read them all, insert them, delete chosen rows by
 * primary key, or clear the table.
 */
package com.melrefen.apm.model.databse

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
internal interface DBApiInfoDao {
    @Query("SELECT * FROM DBApiInfo")
    fun getAll(): List<DBApiInfo>

    @Insert
    fun insertAll(vararg dbApiInfos: DBApiInfo)

    @Delete
    fun delete(dbApiInfo: DBApiInfo)

    @Delete
    fun delete(dbApiInfos: List<DBApiInfo>)

    @Query("DELETE FROM DBApiInfo")
    fun deleteAll()
}
