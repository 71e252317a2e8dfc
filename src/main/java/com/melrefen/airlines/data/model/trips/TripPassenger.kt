package com.melrefen.airlines.data.model.trips

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.melrefen.airlines.data.model.HnaEntity
import java.io.Serializable

/**
 * 航线乘机人信息
 */
@Entity
data class TripPassenger(
    @PrimaryKey @ColumnInfo override val id: Long = 0L,
    /**
     * 航班 id
     */
    @ColumnInfo val tripId: Long = 0L,

    @ColumnInfo  val ticketNo: String = "",

    @ColumnInfo val cabinCode: String? = null,

    @ColumnInfo val cabinClass: String? = null,

    /**
     * 身份证号
     */
    @ColumnInfo val idNo: String = "",

    /**
     * 证件类型码
     */
    @ColumnInfo val idType: String = "",

    /**
     * 证件名称
     */
    @ColumnInfo val idCode: String = "",

    /**
     * name
     */
    @ColumnInfo val passengerName: String = "",


    @ColumnInfo val surname: String = "",

    @ColumnInfo val givenName: String = "",

    @ColumnInfo val pnr: String? = null,

    @ColumnInfo val isSelf: Boolean = false,

    @ColumnInfo val verify: Boolean = false,

    @ColumnInfo val travelerNumber: String = "",
    /**
     * 旅客类型
     */
    @ColumnInfo val passengerType: String? = null,
    /***携带婴儿数量 **/
    @ColumnInfo val carryingInfants: Int = 0,
    /***for infant ***/
    @ColumnInfo val parentTicketNo: String? = null,

) : HnaEntity, Serializable
