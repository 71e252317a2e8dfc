/*
 * Holds the parameters of one flight search, both round-trip legs or several legs kept as an
 * ordered list of segments, and passes them between screens as a Parcelable. The companion
 * builders turn an origin, destination and dates into that list, and each call gets a fresh random
 * search key. The properties and setters for origin, destination and dates read or change the
 * first and second segments directly. International checks look each airport code up in the
 * airport manager.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.melrefen.airlines.api.ApiInjector
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isOneWay
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate
import java.util.UUID

@Parcelize
data class SearchFlightParams(
    val tripType: TripType = TripType.ONE_WAY,
    val cabinClasses: List<CabinClass>,
    val adultNum: Int = 0,
    val childNum: Int = 0,
    val babyNum: Int = 0,
    val segments: List<SearchFlightSegment>,
    val isFromSuggestFlight: Boolean = false,
    val isMile: Boolean = false,
    // 账户类型
    val accountType: String? = null,
    // 航班搜索源
    val searchSource: ApiSource? = null,
    val specialZone: String? = null,
    val searchKey: String = generateSearchKey()
) : Parcelable {

    companion object {

        // 生成搜索接口标识Key
        fun generateSearchKey() = UUID.randomUUID().toString()

        @JvmStatic
        @JvmOverloads
        fun create(
            orgCode: String,
            dstCode: String,
            adultNum: Int,
            childNum: Int,
            babyNum: Int,
            tripType: TripType,
            depLocalDate: LocalDate,
            returnLocalDate: LocalDate? = null,
            isFromSuggestFlight: Boolean = false,
            isMile: Boolean = false,
            accountType: String? = null,
            searchSource: ApiSource? = null,
            specialZone: String? = null
        ): SearchFlightParams {
            // One-way gives a single segment 0; any round trip adds segment 1 flying back from
            // dstCode to orgCode, and returnLocalDate must then be non-null or the !! throws.
            val segments = when {
                tripType.isOneWay() -> listOf(
                    SearchFlightSegment(0, orgCode, dstCode, depLocalDate)
                )
                tripType.isAnyRoundTrip() -> listOf(
                    SearchFlightSegment(0, orgCode, dstCode, depLocalDate),
                    SearchFlightSegment(1, dstCode, orgCode, returnLocalDate!!)
                )
                else -> {
                    // With an empty list, orgCode, dstCode and depLocalDate throw later, because
                    // first() finds nothing.
                    listOf()
                }
            }

            // Single-leg searches always ask for every cabin class.
            val cabinClasses = listOf(CabinClass.ALL)
            // searchKey is left to its default, so each create call produces a new key.
            return SearchFlightParams(
                tripType,
                cabinClasses,
                adultNum,
                childNum,
                babyNum,
                segments,
                isFromSuggestFlight,
                isMile,
                accountType,
                searchSource,
                specialZone
            )
        }

        /**
         * 创建多段搜索参数
         */
        @JvmStatic
        fun createMultiTrip(
            segments: List<SearchFlightSegment>,
            adultNum: Int,
            childNum: Int,
            cabinClasses: List<CabinClass>
        ): SearchFlightParams {
            // Babies stay at 0 and all flags keep their defaults here.
            return SearchFlightParams(
                tripType = TripType.MULTI_TRIP,
                adultNum = adultNum,
                childNum = childNum,
                cabinClasses = cabinClasses,
                segments = segments
            )
        }
    }

    // 根据机场三字码获取机场是否是国际机场
    private fun isInternationalAirport(airportCode: String): Boolean {
        // A code the airport manager cannot find counts as domestic.
        ApiInjector.airportManager.findAirport(airportCode)?.let {
            return it.isInter()
        }
        return false
    }

    /**
     * Only the first segment is read, so for a round trip these are the outbound endpoints.
     */
    val orgCode: String
        get() = segments.first().orgCode
    val dstCode: String
        get() = segments.first().dstCode

    fun isInternationalFlight(): Boolean {
        // True when any segment touches an international airport; an empty segment list gives
        // false.
        return segments.find {
            isInternationalAirport(it.orgCode) || isInternationalAirport(it.dstCode)
        } != null
    }

    fun isInternationalFlightSeg(index: Int): Boolean {
        // An index outside the list gives false instead of throwing.
        segments.getOrNull(index)?.let {
            return isInternationalAirport(it.orgCode) || isInternationalAirport(it.dstCode)
        }
        return false
    }

    val depLocalDate: LocalDate
        get() {
            return segments.first().depLocalDate
        }

    val returnLocalDate: LocalDate?
        get() {
            // Null when there are fewer than two segments.
            return segments.getOrNull(1)?.depLocalDate
        }

    fun setDepLocalDate(localDate: LocalDate) {
        // The segment is changed in place, so copies made with copy() share the same segments and
        // see the new date.
        segments.first().depLocalDate = localDate
    }

    fun setReturnLocalDate(localDate: LocalDate?) {
        // Nothing changes when there is no second segment or the given date is null.
        segments.getOrNull(1)?.let {
            localDate?.let { returnLocalDate ->
                it.depLocalDate = returnLocalDate
            }
        }
    }
}
