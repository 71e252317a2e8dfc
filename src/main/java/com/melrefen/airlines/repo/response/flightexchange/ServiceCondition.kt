/*
 * Carries one service condition across Android parcels: an index, a from/to pair, an optional list
 * of Table rows and four extra text fields. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in exactly the same order, because a Parcel stores no field names. The table list is
 * written as a presence flag and then a count, so a null list and an empty list stay distinct
 * after the round trip.
 */
package com.melrefen.airlines.repo.response.flightexchange

import android.os.Parcel
import android.os.Parcelable
import com.melrefen.airlines.data.model.flight.Table

class ServiceCondition(var index: Int = 0, var from: String? = null, var to: String? = null,
                            var tables: List<Table>? = null,
                            var moreDesc : String? = null, var moreDescChild : String? = null, var moreDescInfant : String? = null, var moreTip : String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(from)
        parcel.writeString(to)
        // Flag 0 means there is no list. Flag 1 is followed by the size and then each Table, so an
        // empty list writes 1 and then 0.
        if (tables == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(tables!!.size)
            for (table in tables!!) {
                parcel.writeParcelable(table,flags)
            }
        }
        parcel.writeString(moreDesc)
        parcel.writeString(moreDescChild)
        parcel.writeString(moreDescInfant)
        parcel.writeString(moreTip)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceCondition> {
            override fun createFromParcel(parcel: Parcel): ServiceCondition? {
                val index = parcel.readInt()
                val from = parcel.readString()
                val to = parcel.readString()
                var tables : MutableList<Table>? = null
                val flag = parcel.readInt()
                if (flag != 0) {
                    val size = parcel.readInt()
                    tables = ArrayList()
                    // Runs size times. When size is 0 the range 0..-1 is empty and the result is
                    // an empty ArrayList rather than null.
                    for (i in 0..size -1) {
                        tables.add(parcel.readParcelable(ServiceCondition::class.java.classLoader))
                    }
                }
                val moreDesc = parcel.readString()
                val moreDescChild = parcel.readString()
                val moreDescInfant = parcel.readString()
                val moreTip = parcel.readString()
                return ServiceCondition(index, from, to, tables, moreDesc, moreDescChild, moreDescInfant, moreTip)
            }

            override fun newArray(size: Int): Array<ServiceCondition?> {
                return arrayOfNulls<ServiceCondition>(size)
            }
        }
    }
}
