/*
 * Holds one flight price option: base, member and Zj price strings and keys, cabin and rights
 * details, and optional nested price points. It moves between Android components as a Parcelable.
 * writeToParcel emits the fields in a fixed order and CREATOR reads them back in exactly that
 * order, so the two must always change together. Lists are written as a presence flag, then a
 * count, then their elements. Nested PricePoint entries recurse through the same pair of methods.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize

import android.os.Parcel
import android.os.Parcelable

import com.melrefen.airlines.repo.response.optimize.RightTable
import com.zalnolia.melrefen.data_repo.model.response.GuessPointFareFamily

/**
 * Flight price point
 */
data class PricePoint(
    var id: String? = null,
    var fullPrice: String? = null,
    var taxPrice: String? = null,
    var isPremium: Boolean = false,
    var optionTitle: String? = null,
    var pricePointKey: String? = null,
    var adtPrice: String? = null,
    var chdPrice: String? = null,
    var infPrice: String? = null,
    var totalPrice: String? = null,

    // discount related fields
    var discount: String? = null,
    var discountText: String? = null,

    var memberPricePointKey: String? = null,
    var isMemberDayPrice: Boolean = false,
    var adtMemberPrice: String? = null,
    var chdMemberPrice: String? = null,
    var infMemberPrice: String? = null,
    var totalMemberPrice: String? = null,

    var zjPricePointKey: String? = null,
    var isZjPrice: Boolean = false,
    var adtZjPrice: String? = null,
    var chdZjPrice: String? = null,
    var infZjPrice: String? = null,
    var totalZjPrice: String? = null,

    var cabins: String? = null,
    var seatNumber: String? = null,
    var familyName: String? = null,
    var ticketDetail: TicketDetail? = null,
    var cabinInfos: List<CabinInfo>? = null,
    var additionalCabinInfo: AdditionalCabinInfo? = null,
    var cardRightTable: List<RightTable>? = null,
    var rightTable: List<RightTable>? = null,
    var subPricePoints: List<PricePoint>? = null,
    var innerGuessPointFareFamily: GuessPointFareFamily? = null

) : Parcelable {

    // Numbers each cabin's baggage table by its 1-based position before returning the list
    fun getCarbinInfos(): List<CabinInfo>? {
        // Returns null when cabinInfos is null. Otherwise it changes the CabinInfo objects in
        // place, so the indexes are rewritten on every call and are visible to anyone else holding
        // those objects.
        val list = cabinInfos ?: return null
        for (index in list.indices) {
            val cabinInfo = list[index]
            // Entries without a baggage table are skipped but still keep their position. With
            // three cabins where only the second has no table, the first and third get 1 and 3.
            cabinInfo.getBaggageTable()?.let {
                it.setIndex(index + 1)
            }
        }
        return list
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PricePoint> = object : Parcelable.Creator<PricePoint> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PricePoint {

                // A parcel carries no field names, so reordering either side shifts every value
                // that comes after the change.
                val id = parcel.readString()
                val fullPrice = parcel.readString()
                val taxPrice = parcel.readString()
                // Booleans travel as ints. Any nonzero value reads as true.
                val isPremium = parcel.readInt() != 0
                val optionTitle = parcel.readString()
                val pricePointKey = parcel.readString()
                val adtPrice = parcel.readString()
                val chdPrice = parcel.readString()
                val infPrice = parcel.readString()
                val totalPrice = parcel.readString()

                val discount = parcel.readString()
                val discountText = parcel.readString()

                val memberPricePointKey = parcel.readString()
                val isMemberDayPrice = parcel.readInt() != 0
                val adtMemberPrice = parcel.readString()
                val chdMemberPrice = parcel.readString()
                val infMemberPrice = parcel.readString()
                val totalMemberPrice = parcel.readString()

                val zjPricePointKey = parcel.readString()
                val isZjPrice = parcel.readInt() != 0
                val adtZjPrice = parcel.readString()
                val chdZjPrice = parcel.readString()
                val infZjPrice = parcel.readString()
                val totalZjPrice = parcel.readString()

                val cabins = parcel.readString()
                val seatNumber = parcel.readString()
                val familyName = parcel.readString()

                // The PricePoint class loader is passed so that the Parcelable class named in the
                // parcel can be resolved. A null written here reads back as null.
                val ticketDetail = parcel.readParcelable<TicketDetail>(
                    PricePoint::class.java.classLoader
                )
                var cabinInfos: ArrayList<CabinInfo?>? = null
                // A leading 0 means the list was null and nothing more follows. Otherwise the
                // count comes next, for example 1, then 3, then three CabinInfo entries.
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    cabinInfos = ArrayList<CabinInfo?>(count).also { list ->
                        var size = count
                        // Counting down reads exactly count elements. A count of 0 gives an empty
                        // list, which is distinct from the null case.
                        while (size != 0) {
                            val value = parcel.readParcelable<CabinInfo>(
                                PricePoint::class.java.classLoader
                            )
                            list.add(value)
                            size--
                        }
                    }
                }
                val additionalCabinInfo = parcel.readParcelable<AdditionalCabinInfo>(
                    PricePoint::class.java.classLoader
                )
                var cardRightTable: ArrayList<RightTable?>? = null
                // Uses the same flag, count and elements layout as cabinInfos.
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    cardRightTable = ArrayList<RightTable?>(count).also { list ->
                        var size = count
                        while (size != 0) {
                            val value = parcel.readParcelable<RightTable>(
                                PricePoint::class.java.classLoader
                            )
                            list.add(value)
                            size--
                        }
                    }
                }
                var rightTable: ArrayList<RightTable?>? = null
                // Must stay after cardRightTable to match the write order.
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    rightTable = ArrayList<RightTable?>(count).also { list ->
                        var size = count
                        while (size != 0) {
                            val value = parcel.readParcelable<RightTable>(
                                PricePoint::class.java.classLoader
                            )
                            list.add(value)
                            size--
                        }
                    }
                }
                var subPricePoints: ArrayList<PricePoint>? = null
                // Nested price points were written by calling writeToParcel directly, with no
                // class name before them. They must therefore be read through CREATOR here, not
                // through readParcelable.
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    subPricePoints = ArrayList<PricePoint>(count).also { list ->
                        var size = count
                        while (size != 0) {
                            // Each nested point reads its own subPricePoints the same way, so the
                            // recursion depth follows the depth of the written tree.
                            list.add(CREATOR.createFromParcel(parcel))
                            size--
                        }
                    }
                }
                val innerGuessPointFareFamily =
                    parcel.readParcelable<GuessPointFareFamily>(
                        PricePoint::class.java.classLoader
                    )
                // The arguments follow the constructor's declared order. The casts only change the
                // static list types and leave the built lists as they are.
                return PricePoint(
                    id,
                    fullPrice,
                    taxPrice,
                    isPremium,
                    optionTitle,
                    pricePointKey,
                    adtPrice,
                    chdPrice,
                    infPrice,
                    totalPrice,
                    discount, discountText,
                    memberPricePointKey,
                    isMemberDayPrice,
                    adtMemberPrice,
                    chdMemberPrice,
                    infMemberPrice,
                    totalMemberPrice,
                    zjPricePointKey,
                    isZjPrice,
                    adtZjPrice,
                    chdZjPrice,
                    infZjPrice,
                    totalZjPrice,
                    cabins,
                    seatNumber,
                    familyName,
                    ticketDetail,
                    cabinInfos as List<CabinInfo>?,
                    additionalCabinInfo,
                    cardRightTable as List<RightTable>?,
                    rightTable as List<RightTable>?,
                    subPricePoints,
                    innerGuessPointFareFamily
                )
            }

            // Returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<PricePoint?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every new field has to be added at the same position here and in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(fullPrice)
        dest.writeString(taxPrice)
        // Writes 1 or 0 to match the readInt() != 0 checks on the read side.
        dest.writeInt(if (isPremium) 1 else 0)
        dest.writeString(optionTitle)
        dest.writeString(pricePointKey)
        dest.writeString(adtPrice)
        dest.writeString(chdPrice)
        dest.writeString(infPrice)
        dest.writeString(totalPrice)

        dest.writeString(discount)
        dest.writeString(discountText)

        dest.writeString(memberPricePointKey)
        dest.writeInt(if (isMemberDayPrice) 1 else 0)
        dest.writeString(adtMemberPrice)
        dest.writeString(chdMemberPrice)
        dest.writeString(infMemberPrice)
        dest.writeString(totalMemberPrice)

        dest.writeString(zjPricePointKey)
        dest.writeInt(if (isZjPrice) 1 else 0)
        dest.writeString(adtZjPrice)
        dest.writeString(chdZjPrice)
        dest.writeString(infZjPrice)
        dest.writeString(totalZjPrice)

        dest.writeString(cabins)
        dest.writeString(seatNumber)
        dest.writeString(familyName)

        // writeParcelable records the object's class name before its data, which is why the read
        // side needs a class loader.
        dest.writeParcelable(ticketDetail, flags)
        // A null list writes only 0. A non-null list writes 1, its size and each element, so an
        // empty list writes 1 followed by 0.
        if (cabinInfos != null) {
            dest.writeInt(1)
            dest.writeInt(cabinInfos!!.size)
            for (i in cabinInfos!!) {
                dest.writeParcelable(i, flags)
            }
        } else {
            dest.writeInt(0)
        }

        dest.writeParcelable(additionalCabinInfo, flags)
        if (cardRightTable != null) {
            dest.writeInt(1)
            dest.writeInt(cardRightTable!!.size)
            for (i in cardRightTable!!) {
                dest.writeParcelable(i, flags)
            }
        } else {
            dest.writeInt(0)
        }
        if (rightTable != null) {
            dest.writeInt(1)
            dest.writeInt(rightTable!!.size)
            for (i in rightTable!!) {
                dest.writeParcelable(i, flags)
            }
        } else {
            dest.writeInt(0)
        }
        // Nested points are written inline without a class name, and the read side relies on this
        // by calling CREATOR directly.
        if (subPricePoints != null) {
            dest.writeInt(1)
            dest.writeInt(subPricePoints!!.size)
            for (i in subPricePoints!!) {
                // Passes 0 rather than the received flags, so the nested points' own parcelables
                // are written without those flags.
                i.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(innerGuessPointFareFamily, flags)
    }

}
