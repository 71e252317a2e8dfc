/*
 * Flattens one rights table and its rows into a Parcel and rebuilds it from one. writeToParcel
 * writes the five strings in declared order, then the row list as a flag, a count and each row's
 * own fields. createFromParcel must read that exact sequence back.
 */
package com.melrefen.airlines.repo.response.optimize

import android.os.Parcel
import android.os.Parcelable

/**
 * 权益表格
 */
data class RightTable(var code: String? = null,
                      var name: String? = null,
                      var subName: String? = null,
                      var info: String? = null,
                      var description: String? = null,
                      var rightTableItems: List<RightTableItem>? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RightTable> = object : Parcelable.Creator<RightTable> {
            override fun createFromParcel(source: Parcel): RightTable {
                // Arguments evaluate left to right, so the five readString calls line up with the
                // order writeToParcel wrote the fields.
                return RightTable(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else {
                            // Reached only when the flag is 1. An empty list therefore round-trips
                            // as an empty list, not null.
                            val size = source.readInt()
                            val list = ArrayList<RightTableItem>(size)
                            for (i in 0 until size) {
                                list.add(RightTableItem.CREATOR.createFromParcel(source))
                            }
                            list
                        })
            }

            override fun newArray(size: Int): Array<RightTable?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(subName)
        parcel.writeString(info)
        parcel.writeString(description)
        val rightTableItems1 = rightTableItems
        // Example: two rows are written as 1, 2, then four strings per row. A null list is a
        // single 0 with no count.
        if (rightTableItems1 == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(rightTableItems1.size)
            rightTableItems1.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
