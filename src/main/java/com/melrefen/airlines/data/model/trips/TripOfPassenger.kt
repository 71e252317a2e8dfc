/*
 * Room entity holding one passenger's record on one trip: ticket, baggage, check-in desks, gate,
 * seat, check-in status strings and display flags. Two helpers read checkInStatus to decide
 * whether the passenger counts as checked in and whether a boarding pass is shown.
 */
package com.melrefen.airlines.data.model.trips

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.melrefen.airlines.data.model.HnaEntity
import java.io.Serializable

/**
 * Without tableName, Room names the table after the class; id has no autoGenerate, so each row's
 * id comes from the caller.
 */
@Entity
data class TripOfPassenger(
        @PrimaryKey
        @ColumnInfo
        override val id: Long = 0,
        @ColumnInfo
        val tripId: Long = 0,
        @ColumnInfo
        val passengerId: Long = 0,
        @ColumnInfo
        val ticketNo: String = "",
        @ColumnInfo
        val baggageCount: String? = null,
        @ColumnInfo
        val baggageWeight: String? = null,
        @ColumnInfo
        val baggageTags: String? = null,
        @ColumnInfo
        val checkInTable: String? = null,
        @ColumnInfo
        val businessCheckInTable: String? = null,
        @ColumnInfo
        val baggageID: String? = null,
        // 登机口
        @ColumnInfo
        val boardGate: String? = null,
        // CHECKEDIN//已值机 LIFT/BOARDED//已登机 CLOSED
        @ColumnInfo
        val checkInStatus: String? = null,
        @ColumnInfo
        val preCheckInStatus: String? = null,
        @ColumnInfo
        val seatNo: String? = null,
        @ColumnInfo
        val checkInText: String? = null,
        @ColumnInfo
        val isShowCheckIn: Boolean = false,
        @ColumnInfo
        val canChangeSeat: Boolean = false,
        @ColumnInfo
        val isDisableOrPolice: Boolean = false,
        @ColumnInfo
        val isPreferSeatsShow: Boolean = false,
        @ColumnInfo
        val isEnableBoardingPass: Boolean = false,//开启显示电子登机牌
        @ColumnInfo
        val showPartner: Boolean = false

        ) : HnaEntity, Serializable {
    fun isCheckedIn(): Boolean {
        // Exact, case-sensitive match, so "LIFT/BOARDED", "CLOSED" and null all give false.
        return checkInStatus == "CHECKEDIN"
    }

    /**
     * 显示登机牌
     */
    fun isShowBoardingPass(): Boolean {
        // Both must hold: enabled with "LIFT/BOARDED" gives true, but enabled with null gives
        // false because no listed status matches null.
        return isEnableBoardingPass
                && listOf("CHECKEDIN", "LIFT/BOARDED", "CLOSED").contains(checkInStatus)
    }


}
