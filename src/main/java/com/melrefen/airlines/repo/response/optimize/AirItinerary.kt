/*
 * Models one air itinerary: its flight segments, flight numbers and stop details, plus per-cabin
 * price points, remain markers, lowest prices and reserve data. Derived values are computed lazily
 * from flightSegs and marked transient, so they are never parcelled or serialized. These are the
 * stop-type code, the grouping of segments into sub-segments, and the departure and arrival dates
 * and times. writeToParcel and CREATOR handle the constructor fields in one fixed order, so adding
 * or moving a field needs matching edits on both sides.
 */
package com.melrefen.airlines.repo.response.optimize

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.repo.response.flight.CheckinInfo
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightSubSegWrapper

/**
 * 机票行程
 */
data class AirItinerary @JvmOverloads constructor(
    var itineraryKey: String? = null,
    /**
     * 航段列表
     */
    val flightSegs: List<FlightSeg> = emptyList(),
    /**
     * 航班号
     */
    @SerializedName("fltNos")
    val fltNosList: List<String>? = null,
    /**
     * 飞行时间
     */
    val duration: String? = null,
    /**
     * 飞行时间 中文描述
     */
    val durationCN: String? = null,
    /**
     * 经停类型
     * 值为NONSTOP、STOP、LC
     */
    val stopType: String? = null,
    /**
     * 经停次数
     */
    val stopTimes: Int = 0,
    /**
     * 多日期标签
     */
    val plusDays: Int = 0,
    /**
     * 经济舱价格
     */
    var pricePoints: MutableList<PricePoint>? = null,
    /**
     * 头等舱价格，数组
     */
    var pricePointsF: MutableList<PricePoint>? = null,
    /**
     * 超级经济舱价格，数组
     */
    var pricePointsW: MutableList<PricePoint>? = null,
    /**
     * 经济舱舱位布控
     */
    var remain: String? = null,
    /**
     * 经济舱舱位
     */
    var remainY: String? = null,
    /**
     * 头等舱的布控
     */
    var remainF: String? = null,
    /**
     * 超级经济舱的布控
     */
    var remainW: String? = null,
    /**
     * 满折费用
     */
    var fullPrice: String? = null,
    /**
     * 最低价
     */
    var lowestPrice: String? = null,
    /**
     * 经济舱价格
     */
    var lowestPriceY: String? = null,
    /**
     * 头等舱
     */
    var lowestPriceF: String? = null,
    /**
     * 超级经济舱
     */
    var lowestPriceW: String? = null,
    /**
     * 是否有个人会员日价格
     */
    var isHasMemberDayPrice: Boolean = false,
    /**
     * 个人会员日最低价格
     */
    var lowestMemberPrice: String? = null,
    /**
     * 是否有执机价
     */
    var isHasZJPrice: Boolean = false,
    /**
     * 执机最低价格
     */
    @SerializedName("zjLowestPrice")
    var lowestZjPrice: String? = null,
    var diffRightUrl: String? = null,
    var tag: String? = null,
    var reserveY: Reserve? = null,
    var reserveW: Reserve? = null,
    var checkinInfo: CheckinInfo? = null,
) : Parcelable {
    /**
     * 1: 直飞（NONSTOP 及其他），2: LC，3: STOP
     */
    @delegate:Transient
    val airlineFlyType by lazy {
        // A null or unknown stopType falls back to 1, the same as NONSTOP; for example "LC" gives
        // 2.
        when (stopType) {
            "NONSTOP" -> 1
            "LC" -> 2
            "STOP" -> 3
            else -> 1
        }
    }

    /**
     * 经停-分段
     */
    @delegate:Transient
    val flightSubSegs by lazy {
        // Groups the segments, in order, into FlightSubSegWrapper entries. A new group starts at
        // each segment whose type is "org", or whose type is "lc" with lcType "org". Every later
        // segment joins the current group until the next start.
        val subsegs = mutableListOf<FlightSubSegWrapper>()
        var flightSubSeg: FlightSubSegWrapper? = null
        flightSegs.forEach { flightSeg ->
            val isMainSegStart = "org".equals(flightSeg.type)
            val isStartingLc = "lc".equals(flightSeg.type) && flightSeg.lcType == "org"
            if (isMainSegStart || isStartingLc) {
                flightSubSeg = FlightSubSegWrapper().also { subsegs.add(it) }
            }
            // Segments that come before any start have no group yet and are dropped, because
            // flightSubSeg is still null. For example, types org, stop, org, dst give two groups
            // of two segments each.
            flightSubSeg?.flightSegs?.add(flightSeg)
        }
        subsegs
    }

    /**
     * Departure values read only the first segment's place and arrival values only the last
     * segment's place. With no segments each is an empty string, and each is computed once on
     * first access.
     */
    @delegate:Transient
    val depDate by lazy { getDepDate(this) }

    @delegate:Transient
    val arrDate by lazy { getArrDate(this) }

    @delegate:Transient
    val depTime by lazy { getDepTime(this) }

    @delegate:Transient
    val arrTime by lazy { getArrTime(this) }

    @delegate:Transient
    val depDateTime by lazy { getDepDateTime(this) }

    /**
     * Unlike the lazy values, depCode and arrCode are recomputed on every access. They give the
     * first or last segment's airport code, or an empty string.
     */
    val depCode
        get() = flightSegs.firstOrNull()?.place?.airCode.orEmpty()

    val arrCode
        get() = flightSegs.lastOrNull()?.place?.airCode.orEmpty()

    private fun getDepDate(itinerary: AirItinerary): String {
        return itinerary.flightSegs.firstOrNull()?.place?.date.orEmpty()
    }

    private fun getDepTime(itinerary: AirItinerary): String {
        return itinerary.flightSegs.firstOrNull()?.place?.time.orEmpty()
    }

    private fun getArrDate(itinerary: AirItinerary): String {
        return itinerary.flightSegs.lastOrNull()?.place?.date.orEmpty()
    }

    private fun getArrTime(itinerary: AirItinerary): String {
        return itinerary.flightSegs.lastOrNull()?.place?.time.orEmpty()
    }

    private fun getDepDateTime(itinerary: AirItinerary): String {
        val firstFlightSeg = itinerary.flightSegs.firstOrNull()
        // With no segments this yields a single space, because both parts are empty strings;
        // otherwise it is the date, one space, then the time.
        return "${firstFlightSeg?.place?.date.orEmpty()} ${firstFlightSeg?.place?.time.orEmpty()}"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match createFromParcel exactly. The transient lazy values are not
     * written and are rebuilt on first access after reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itineraryKey)
        // flightSegs is written as a count followed by each FlightSeg inline, with no null flag,
        // since the list is non-null.
        parcel.writeInt(flightSegs.size)
        flightSegs.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(fltNosList)
        parcel.writeString(duration)
        parcel.writeString(durationCN)
        parcel.writeString(stopType)
        parcel.writeInt(this.stopTimes)
        parcel.writeInt(this.plusDays)
        // Each nullable price list is written as 0 for null, or as 1, then the size, then each
        // PricePoint inline. This keeps null and empty as different values after the round trip.
        if (this.pricePoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.pricePoints!!.size)
            this.pricePoints!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (this.pricePointsF == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.pricePointsF!!.size)
            this.pricePointsF!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (this.pricePointsW == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.pricePointsW!!.size)
            this.pricePointsW!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(this.remain)
        parcel.writeString(this.remainY)
        parcel.writeString(this.remainF)
        parcel.writeString(this.remainW)
        parcel.writeString(this.fullPrice)
        parcel.writeString(this.lowestPrice)
        parcel.writeString(this.lowestPriceY)
        parcel.writeString(this.lowestPriceF)
        parcel.writeString(this.lowestPriceW)
        parcel.writeInt(if (this.isHasMemberDayPrice) 1 else 0)
        parcel.writeString(this.lowestMemberPrice)
        parcel.writeInt(if (this.isHasZJPrice) 1 else 0)
        parcel.writeString(this.lowestZjPrice)
        parcel.writeString(this.diffRightUrl)
        parcel.writeString(this.tag)
        // The reserves go through writeParcelable, which records the class along with the content.
        // They are therefore read back with readParcelable and a class loader rather than a
        // CREATOR.
        parcel.writeParcelable(this.reserveY, flags)
        parcel.writeParcelable(this.reserveW, flags)
        // checkinInfo has its own 0/1 presence flag ahead of its inline fields, matched by the
        // last argument of createFromParcel.
        if (checkinInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            checkinInfo!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * Because this companion object is named CREATOR, it is the Parcelable.Creator that Android
     * looks up by that name.
     */
    companion object CREATOR : Parcelable.Creator<AirItinerary> {
        /**
         * Arguments are evaluated left to right, which keeps each read aligned with its write.
         * Reordering the constructor parameters would misalign the parcel.
         */
        override fun createFromParcel(parcel: Parcel): AirItinerary = AirItinerary(
            parcel.readString(),
            mutableListOf<FlightSeg>().also { list ->
                val size = parcel.readInt()
                for (i in 0 until size) {
                    list.add(FlightSeg.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) {
                null
            } else {
                // A non-zero flag reads the size and then that many PricePoint entries. The same
                // framing repeats for pricePointsF and pricePointsW, in the order they were
                // written.
                mutableListOf<PricePoint>().also { list ->
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        list.add(PricePoint.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                mutableListOf<PricePoint>().also { list ->
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        list.add(PricePoint.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                mutableListOf<PricePoint>().also { list ->
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        list.add(PricePoint.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(AirItinerary::class.java.classLoader),
            parcel.readParcelable(AirItinerary::class.java.classLoader),
            if (parcel.readInt() == 0) {
                null
            } else {
                // Reads the inline CheckinInfo fields only when the flag written before them is
                // non-zero.
                CheckinInfo.CREATOR.createFromParcel(parcel)
            },
        )

        override fun newArray(size: Int): Array<AirItinerary?> {
            return arrayOfNulls(size)
        }
    }
}
