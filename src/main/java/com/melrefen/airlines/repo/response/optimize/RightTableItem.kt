/*
 * Flattens one rights-table row (from, to, info, description) into a Parcel as four strings and
 * rebuilds it from them. RightTable writes its rows through writeToParcel and reads them back
 * through CREATOR.
 */
package com.melrefen.airlines.repo.response.optimize

import android.os.Parcel
import android.os.Parcelable

/**
 * 权益表格 item
 */
data class RightTableItem(var from: String? = null,
                          var to: String? = null,
                          var info: String? = null,
                          var description: String? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RightTableItem> = object : Parcelable.Creator<RightTableItem> {
            override fun createFromParcel(source: Parcel): RightTableItem {
                // Reads the four strings in the order writeToParcel wrote them. Any reordering
                // shifts every later field.
                return RightTableItem(source.readString(), source.readString(), source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<RightTableItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, type: Int) {
        parcel.writeString(from)
        parcel.writeString(to)
        parcel.writeString(info)
        parcel.writeString(description)
    }

}
