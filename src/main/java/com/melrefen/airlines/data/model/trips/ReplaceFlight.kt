/*
 * Holds one flight's schedule as a Room table row. tripId ties it to a trip. Origin and
 * destination each carry a code, a name, a nullable date and a nullable time. The other nullable
 * strings hold status, duration, delay and local time text as given.
 */
package com.melrefen.airlines.data.model.trips

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.melrefen.airlines.data.model.HnaEntity
import java.io.Serializable
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

@Entity
data class ReplaceFlight(
    @PrimaryKey
    @ColumnInfo
    override val id: Long = 0,
    @ColumnInfo
    val tripId: Long = 0,
    @ColumnInfo
    val flightNo: String = "",
    @ColumnInfo
    val flightNoText: String? = null,
    @ColumnInfo
    val orgDate: LocalDate? = null,//起飞日期
    @ColumnInfo
    val orgTime: LocalTime? = null,//起飞时间
    @ColumnInfo
    val orgCode: String = "",//起飞机场三字码
    @ColumnInfo
    val orgName: String = "",//起飞机场名称
    @ColumnInfo
    val dstCode: String = "",//降落机场三字码
    @ColumnInfo
    val dstName: String = "",//降落机场名称
    @ColumnInfo
    val dstDate: LocalDate? = null,//降落日期
    @ColumnInfo
    val dstTime: LocalTime? = null,//降落时间
    @ColumnInfo
    val acrossDay: String? = null,//跨天标识
    @ColumnInfo
    val status: String? = null,//行程状态标识
    @ColumnInfo
    val statusText: String? = null,//行程状态文本
    @ColumnInfo
    val durationText: String? = null,//时长文本
    @ColumnInfo
    val delayName: String? = null,//所属延误分类名
    @ColumnInfo
    val divRecode: String? = null,//航班延误recode
    @ColumnInfo
    val divRecodeCnName: String? = null,
    @ColumnInfo
    val stdLocal: String? = null,
    @ColumnInfo
    val etdLocal: String? = null,
    @ColumnInfo
    val etaLocal: String? = null
) : HnaEntity, Serializable
