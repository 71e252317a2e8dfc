/*
 * TripStatus holds one flight's status snapshot: the departure and arrival sides, planned,
 * expected and actual times, a delay reason and replacement flights. All of its properties are
 * read-only constructor values with defaults, so TripStatus() gives an empty snapshot. equals,
 * hashCode and toString are written by hand over the same 25 properties, which makes instances
 * compare by value as a data class would. A property added later must go into all three, or equal
 * objects could hash differently.
 */
package com.melrefen.airlines.data.model.trips

import org.threeten.bp.LocalDate

class TripStatus(
    /**
     * 航班号
     */
    val flightNo: String = "",
    /**
     * 起飞状态
     */
    val orgStatus: String? = null,
    val orgDate: LocalDate? = null,
    val orgWeekDay: String? = null,
    /**
     * 起飞地三字码
     */
    val orgCode: String = "",
    val orgName: String = "",
    /**
     * 降落状态
     */
    val dstStatus: String? = null,
    val dstDate: LocalDate? = null,
    val dstWeekDay: String? = null,
    /**
     * 降落地三字码
     */
    val dstCode: String = "",
    val dstName: String = "",
    /**
     * 跨天标识
     */
    val acrossDay: String? = null,
    /**
     * 航班状态
     */
    val status: String? = null,
    val statusText: String? = null,
    /**
     * 航班候机状态
     */
    val waitingStatus: Int = 0,
    val delayName: String? = null,
    /**
     * 计划时间
     */
    val orgPlannedTime: String? = null,
    val dstPlannedTime: String? = null,
    /**
     * 预计时间
     */
    val orgExpectedTime: String? = null,
    val dstExpectedTime: String? = null,
    /**
     * 实际时间
     */
    val orgActualTime: String? = null,
    val dstActualTime: String? = null,
    /**
     * 飞行时间
     */
    val durationText: String? = null,
    val reason: TripStatusReason? = null,
    val replaceFlights: List<Any> = emptyList(),
) {
    /**
     * DEFAULT is built from every default, so any status left at all defaults compares equal to
     * it; with reason null its hashCode works out to 1.
     */
    companion object {
        val DEFAULT = TripStatus()
    }

    /**
     * Identity is checked first, then the type, then each property in declaration order, returning
     * false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripStatus) return false

        if (flightNo != other.flightNo) return false
        if (orgStatus != other.orgStatus) return false
        if (orgDate != other.orgDate) return false
        if (orgWeekDay != other.orgWeekDay) return false
        if (orgCode != other.orgCode) return false
        if (orgName != other.orgName) return false
        if (dstStatus != other.dstStatus) return false
        if (dstDate != other.dstDate) return false
        if (dstWeekDay != other.dstWeekDay) return false
        if (dstCode != other.dstCode) return false
        if (dstName != other.dstName) return false
        if (acrossDay != other.acrossDay) return false
        if (status != other.status) return false
        if (statusText != other.statusText) return false
        if (waitingStatus != other.waitingStatus) return false
        if (delayName != other.delayName) return false
        if (orgPlannedTime != other.orgPlannedTime) return false
        if (dstPlannedTime != other.dstPlannedTime) return false
        if (orgExpectedTime != other.orgExpectedTime) return false
        if (dstExpectedTime != other.dstExpectedTime) return false
        if (orgActualTime != other.orgActualTime) return false
        if (dstActualTime != other.dstActualTime) return false
        if (durationText != other.durationText) return false
        // reason is compared through TripStatusReason's own equals, so this result depends on how
        // that type defines equality.
        if (reason != other.reason) return false
        // List equality is element by element and order-sensitive; since the elements are typed
        // Any, each pair is compared with that element's own equals.
        if (replaceFlights != other.replaceFlights) return false

        return true
    }

    /**
     * Uses the 31-multiplier scheme, with null properties adding 0 and Int overflow wrapping
     * silently. For DEFAULT, every step yields 0 because "" and null both hash to 0, until the
     * last step gives 31*0 + 1 = 1, since an empty List hashes to 1.
     */
    override fun hashCode(): Int {
        var result = flightNo.hashCode()
        result = 31 * result + (orgStatus?.hashCode() ?: 0)
        result = 31 * result + (orgDate?.hashCode() ?: 0)
        result = 31 * result + (orgWeekDay?.hashCode() ?: 0)
        result = 31 * result + orgCode.hashCode()
        result = 31 * result + orgName.hashCode()
        result = 31 * result + (dstStatus?.hashCode() ?: 0)
        result = 31 * result + (dstDate?.hashCode() ?: 0)
        result = 31 * result + (dstWeekDay?.hashCode() ?: 0)
        result = 31 * result + dstCode.hashCode()
        result = 31 * result + dstName.hashCode()
        result = 31 * result + (acrossDay?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (statusText?.hashCode() ?: 0)
        // waitingStatus is an Int, so its value is added directly instead of through hashCode().
        result = 31 * result + waitingStatus
        result = 31 * result + (delayName?.hashCode() ?: 0)
        result = 31 * result + (orgPlannedTime?.hashCode() ?: 0)
        result = 31 * result + (dstPlannedTime?.hashCode() ?: 0)
        result = 31 * result + (orgExpectedTime?.hashCode() ?: 0)
        result = 31 * result + (dstExpectedTime?.hashCode() ?: 0)
        result = 31 * result + (orgActualTime?.hashCode() ?: 0)
        result = 31 * result + (dstActualTime?.hashCode() ?: 0)
        result = 31 * result + (durationText?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + replaceFlights.hashCode()
        return result
    }

    /**
     * Lists every property in declaration order; orgDate and dstDate print in LocalDate's ISO
     * form.
     */
    override fun toString(): String {
        return "TripStatus(flightNo=$flightNo, orgStatus=$orgStatus, orgDate=$orgDate, orgWeekDay=$orgWeekDay, orgCode=$orgCode, orgName=$orgName, dstStatus=$dstStatus, dstDate=$dstDate, dstWeekDay=$dstWeekDay, dstCode=$dstCode, dstName=$dstName, acrossDay=$acrossDay, status=$status, statusText=$statusText, waitingStatus=$waitingStatus, delayName=$delayName, orgPlannedTime=$orgPlannedTime, dstPlannedTime=$dstPlannedTime, orgExpectedTime=$orgExpectedTime, dstExpectedTime=$dstExpectedTime, orgActualTime=$orgActualTime, dstActualTime=$dstActualTime, durationText=$durationText, reason=$reason, replaceFlights=$replaceFlights)"
    }

}
