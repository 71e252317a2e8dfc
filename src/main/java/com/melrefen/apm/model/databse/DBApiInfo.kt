package com.melrefen.apm.model.databse

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.melrefen.apm.model.monitor.Monitor

/**
 * One row per recorded API call; the table name defaults to the class name, DBApiInfo, which the
 * DAO queries use.
 */
@Entity
data class DBApiInfo(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo val url: String?,
    @ColumnInfo val method: String?,
    @ColumnInfo val status: Int?,
    @ColumnInfo val startTime: String?,
    @ColumnInfo val endTime: String?,
    @ColumnInfo val caller: String?,
    @ColumnInfo val errorCode: String?,
    @ColumnInfo val requestId: String?,
    @ColumnInfo val cost: String?,
) {
    /**
     * Copies each CSApiInfo field into the column of the same name; id 0L lets the store
     * generate the row's id.
     */
    constructor(info: Monitor.CSApiInfo) : this(
        0L,
        info.url,
        info.method,
        info.status,
        info.startTime,
        info.endTime,
        info.caller,
        info.errorCode,
        info.requestId,
        info.cost
    )
}
